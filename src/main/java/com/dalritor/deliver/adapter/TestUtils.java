/*
 * Turns parsed city beans into Contact objects for the list, one Contact per bean in input order.
 * Each Contact copies the bean's area name, initial, adcode, point id and full name, and gets an
 * icon resource picked from URLS.
 */
package com.dalritor.deliver.adapter;

import android.content.Context;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.JsonCityBean;
import com.dalritor.deliver.search.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 测试数据源
 */
public class TestUtils {
    static int URLS[] = {
            R.drawable.icon_add,
            R.drawable.icon_add,
            R.drawable.icon_add,
            R.drawable.icon_add
    };

    public static List<Contact> contactList(Context context, List<JsonCityBean> mList) {
        List<Contact> contactList = new ArrayList<>();
        Random random = new Random(System.currentTimeMillis());
        // An empty input gives an empty list, and a null input throws NullPointerException at
        // size(). The random index only chooses among URLS entries, and every entry is the same
        // drawable, so each contact ends up with that icon.
        for (int i = 0; i < mList.size(); i++) {
            int urlIndex = random.nextInt(URLS.length - 1);
            int url = URLS[urlIndex];

            contactList.add(new Contact(mList.get(i).getAreaname(), mList.get(i).getInitial(), mList.get(i).getAdcode()
                    , mList.get(i).getPoint_id(),mList.get(i).getFullname(), url));
        }

        return contactList;
    }
}
