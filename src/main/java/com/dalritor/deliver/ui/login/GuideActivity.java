/*
 * Runs a first-launch guide: a ViewPager of three full-image pages with a start button on the last
 * page, plus a row of indicator views sized to mark the current page. initView builds the page
 * views once and keeps them in a list, which the inner PagerAdapter adds to and removes from the
 * pager. Pressing start records is_app_used, opens WxLoginActivity and closes the guide.
 */
package com.dalritor.deliver.ui.login;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<MinePresenter> {

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private List<View> mListViews;
    /**
     * Reassigned for each inflated page, so after initView it holds the last page's button.
     */
    private Button btnStart;
    private List<ImageView> ivList = new ArrayList<>();
    private ArgbEvaluator mArgbEvaluator;

    @BindView(R.id.id_iv_page_1)
    ImageView mIdIvPage1;
    @BindView(R.id.id_iv_page_2)
    ImageView mIdIvPage2;
    @BindView(R.id.id_iv_page_3)
    ImageView mIdIvPage3;
    @BindView(R.id.id_iv_page_4)
    ImageView mIdIvPage4;
    /**
     * Number of indicators that setIndicator updates, taken from ivList rather than pics; both
     * hold three entries.
     */
    private int pageCount;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initEventAndData() {
        // Below API 19 the window is made fullscreen; newer versions only get the white status bar
        // set on the next line.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        mArgbEvaluator = new ArgbEvaluator();
        initView();

    }


    private static final int[] pics = {R.drawable.guide1,
            R.drawable.guide2, R.drawable.guide3};

    private void initView() {
        mListViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();

        // Cleared first so a repeated initView call does not append the indicators twice.
        ivList.clear();
        ivList.add(mIdIvPage1);
        ivList.add(mIdIvPage2);
        ivList.add(mIdIvPage3);
        pageCount = ivList.size();

        int len = pics.length;
        for (int i = 0; i < len; i++) {
            // Inflated without a parent, since the pager adapter attaches each page itself in
            // instantiateItem.
            View view = inflater.inflate(R.layout.item_guide_activity, null);

            ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);

            btnStart = (Button) view.findViewById(R.id.id_btn_start);
            // Only the last page shows the button; with three pics that is i == 2.
            btnStart.setVisibility(i == len - 1 ? View.VISIBLE : View.GONE);
            btnStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SPUtils.putBoolean(GuideActivity.this, "is_app_used", true);
                    Intent it = new Intent();
                    it.setClass(GuideActivity.this, WxLoginActivity.class);
                    it.putExtra("code", "200");
                    startActivity(it);
                    finish();
                }
            });

            mListViews.add(view);
        }

        mViewPager = (ViewPager) findViewById(R.id.id_pager);
        mPagerAdapter = new PagerAdapter(mListViews);
        mViewPager.setAdapter(mPagerAdapter);
        // The listener added below only hears later page changes, so the first indicator is set
        // here.
        setIndicator(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setIndicator(int position) {
        // The selected indicator is enabled and sized 25dp, the rest are disabled and 19dp; e.g.
        // position 1 gives 19, 25, 19. Exactly one indicator is enabled only when position is at
        // most pageCount - 1.
        for (int i = 0; i < pageCount; i++) {
            ivList.get(i).setEnabled(i == position);
            ViewGroup.LayoutParams para;
            if (ivList.get(i).isEnabled()){
                para=ivList.get(i).getLayoutParams();
                para.height = Utils.dp2px(GuideActivity.this,25);
                para.width = Utils.dp2px(GuideActivity.this,25);
            }else {
                para=ivList.get(i).getLayoutParams();
                para.height = Utils.dp2px(GuideActivity.this,19);
                para.width= Utils.dp2px(GuideActivity.this,19);
            }
            // Setting the params back makes the view lay out again at the changed size.
            ivList.get(i).setLayoutParams(para);
        }
    }


    /**
     * Serves the prebuilt page views directly, so each page object is its own view.
     */
    private class PagerAdapter extends android.support.v4.view.PagerAdapter {

        private List<View> mViews;

        public PagerAdapter(List<View> views) {
            super();
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Identity works because instantiateItem returns the view it added.
            return v == obj;
        }

        /**
         * Only detaches the page from the pager; the view stays in mViews and is added again when
         * the page comes back.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(mViews.get(position), 0);
            return mViews.get(position);
        }
    }
}
