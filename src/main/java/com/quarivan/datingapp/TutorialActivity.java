/*
 * Runs a full-screen tutorial of six fragment pages in a ViewPager, with a Lottie animation acting
 * as a next button. initView(Bundle) first finds the views and wires the page listener and click
 * handler, then sets the adapter. The page listener hides the animation on the last page, index 5,
 * and shows it on any other page. As a result the button disappears at the end and comes back when
 * the user swipes back.
 */
package com.quarivan.datingapp;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.quarivan.datingapp.pagerfragment.FirstTutorialFragment;
import com.quarivan.datingapp.pagerfragment.FiveTutorialFragment;
import com.quarivan.datingapp.pagerfragment.FourthTutorialFragment;
import com.quarivan.datingapp.pagerfragment.SecondTutorialFragment;
import com.quarivan.datingapp.pagerfragment.SixTutorialFragment;
import com.quarivan.datingapp.pagerfragment.ThirdTutorialFragment;
import com.quarivan.datingapp.view.activities.BaseActivity;

public class TutorialActivity extends BaseActivity {
    private static final String TAG = "TutorialActivity";
    private LottieAnimationView lottieAnimationView;
    private ViewPager vpPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole tutorial.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views must be found before setUpData, because setUpData sets the adapter on vpPager.
        initView();
        setUpData();

    }

    private void initView() {
        vpPager = findViewById(R.id.viewpager_totorial);
        lottieAnimationView = findViewById(R.id.animationView);

        // Swiping from index 4 to 5 fires onPageSelected(5) and hides the animation; swiping back
        // to 4 shows it again.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 5){
                    lottieAnimationView.setVisibility(View.INVISIBLE);
                }else{
                    lottieAnimationView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances one page from the current index, for example 2 becomes 3.
                if (vpPager.getCurrentItem() == 0) {
                    vpPager.setCurrentItem(1);
                } else if (vpPager.getCurrentItem() == 1) {
                    vpPager.setCurrentItem(2);
                } else if (vpPager.getCurrentItem() == 2) {
                    vpPager.setCurrentItem(3);
                } else if (vpPager.getCurrentItem() == 3) {
                    vpPager.setCurrentItem(4);
                } else if (vpPager.getCurrentItem() == 4) {
                    vpPager.setCurrentItem(5);
                    // Hidden right away on reaching the last page, alongside the same change made
                    // in onPageSelected.
                    lottieAnimationView.setVisibility(View.INVISIBLE);
                } else if (vpPager.getCurrentItem() == 5) {
                    vpPager.setCurrentItem(6);
                }
            }
        });
    }

    private void setUpData() {
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so each page is normally built once.
        vpPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_new;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages.
        @Override
        public int getCount() {
            // A count of 6 gives valid positions 0 to 5, matching index 5 as the last page in the
            // listener above.
            return 6;
        }

        // Returns the fragment to display for that page.
        @Override
        public Fragment getItem(int position) {
            // Each page gets its own fragment class and a label string; the default case is
            // reached only for a position outside 0 to 5, which a count of 6 does not request.
            switch (position) {
                case 0:
                    return FirstTutorialFragment.newInstance("FirstTutorialFragment, Instance 1");
                case 1:
                    return SecondTutorialFragment.newInstance("SecondTutorialFragment, Instance 2");
                case 2:
                    return ThirdTutorialFragment.newInstance("ThirdTutorialFragment, Instance 3");
                case 3:
                    return FourthTutorialFragment.newInstance("FourthTutorialFragment, Instance 4");
                case 4:
                    return FiveTutorialFragment.newInstance("FiveTutorialFragment, Instance 5");
                case 5:
                    return SixTutorialFragment.newInstance("SixTutorialFragment, Instance 6");
                default:
                    return FirstTutorialFragment.newInstance("FirstTutorialFragment, Default");
            }
        }
    }
}
