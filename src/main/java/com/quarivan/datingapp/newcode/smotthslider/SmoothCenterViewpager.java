package com.quarivan.datingapp.newcode.smotthslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager that centres the current page and, through the layout's horizontal padding, lets the
 * neighbouring pages show at its edges.
 */
public class SmoothCenterViewpager extends ViewPager {

    public SmoothCenterViewpager(Context context) {
        this(context, null);
    }

    public SmoothCenterViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }
}
