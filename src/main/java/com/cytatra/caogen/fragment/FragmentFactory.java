/*
 * Caches one fragment per position in each of two static maps: create builds
 * FindTabContentFragment pages and createCategory builds MallCategoryDetailFragment pages, each
 * only on the first call for a position. clear empties both maps.
 */
package com.cytatra.caogen.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    /**
     * Static, so the map is shared by every caller in the process; MainFindTabFragment empties it
     * before building its tabs.
     */
    public static Map<Integer, Fragment> fragments = new HashMap<>();

    public static Map<Integer, Fragment> categorys = new HashMap<>();

    public static Fragment create(int position,Context context,int id) {


        Fragment fragment = fragments.get(position);

        // A cached fragment is returned whatever context and id are passed; for example, create(0,
        // ctx, 7) after create(0, ctx, 5) returns the page built with 5.
        if (fragment != null) {

            return fragment;

        } else {

            switch (position) {
                default:
                    fragment = new FindTabContentFragment(context,id);
                    break;

            }
            ;

            if (fragment != null) {

                fragments.put(position, fragment);

            }
        }

        return fragment;

    }

    public static Fragment createCategory(int position, Context context, int id) {


        Fragment fragment = categorys.get(position);

        if (fragment != null) {

            return fragment;

        } else {

            switch (position) {
                default:
                    fragment = new MallCategoryDetailFragment(context,id);
                    break;

            }

            if (fragment != null) {

                categorys.put(position, fragment);

            }
        }

        return fragment;

    }

    public static void clear() {

        fragments.clear();

        categorys.clear();
    }

}
