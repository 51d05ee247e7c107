/*
 * Binds company entries to list rows that show the shop name and a large picture. getCount and
 * getItemId read the list given to the constructor, and convert fills each row. Picture paths that
 * Utils.comhttp accepts are loaded as they are; any other path gets a fixed host prefix in front
 * before loading.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.GoodCompanyBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class CompanyAdapter extends CommonAdapter<GoodCompanyBean.Data1> {
    ImageView ivCompany;

    TextView tvIndustry;

    private Context mContext;
    private List<GoodCompanyBean.Data1> mList;

    public CompanyAdapter(Context context, List<GoodCompanyBean.Data1> mList, int layoutResId) {
        super(context, mList, layoutResId);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public void convert(ViewHolder holder, GoodCompanyBean.Data1 item, int position) {
        holder.setText(R.id.tv_industry,item.getShopName());

        // ivCompany is a field that is reassigned on every bind, so after binding it refers to the
        // last row bound.
        ivCompany= (ImageView) holder.getView(R.id.iv_company);
        if(Utils.comhttp(item.getImageBigPicture()))
            ImageLoader.load(mContext,item.getImageBigPicture(),ivCompany);
        else
            ImageLoader.load(mContext, "http://www.shop.example" +item.getImageBigPicture(),ivCompany);
    }
}
