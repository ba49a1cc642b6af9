/*
 * Shows a first-launch guide: a pager of four full-screen images plus a skip control and a button,
 * and either one opens HomeActivity and closes this screen. Opening the guide clears the first-in
 * flag. Tapping the last image also goes to HomeActivity, and the skip control is hidden while
 * that last page is selected.
 */
package com.ralrobex.health.best_selection.activity.welcome;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrobex.health.best_selection.BaseActivity;
import com.ralrobex.health.best_selection.R;
import com.ralrobex.health.best_selection.activity.home.HomeActivity;
import com.ralrobex.health.best_selection.utils.SpHelper;

import java.util.Arrays;
import java.util.List;

public class FirstInActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Creates a new ImageView for each position and removes it on destroy, so isViewFromObject can
     * compare the view itself with the returned object.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(FirstInActivity.this.getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images.get(position));
            // Only the last page, index 3 of the four images, gets a click listener that opens
            // HomeActivity and finishes the guide.
            if (position == images.size() - 1) {
                imageView.setOnClickListener(v -> {
                    openActivity(HomeActivity.class);
                    FirstInActivity.this.finish();
                });
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };
    private ViewPager images_container;
    private View btn_to_home;
    List<Integer> images = Arrays.asList(R.mipmap.start_1, R.mipmap.start_2, R.mipmap.start_3, R.mipmap.start_4);
    private View tv_jump;

    @Override
    protected void initView() {
        // The flag is cleared as soon as the guide opens, before the user taps anything.
        SpHelper.setFirstIn(false);
        btn_to_home = findViewById(R.id.btn_to_home);
        btn_to_home.setOnClickListener(this);
        images_container = findViewById(R.id.images_container);
        images_container.setAdapter(mPagerAdapter);
        images_container.addOnPageChangeListener(this);
        tv_jump = findViewById(R.id.tv_jump);
        tv_jump.setOnClickListener(this);
    }

    @Override
    protected Object getRes() {
        return R.layout.activity_first_in;
    }

    /**
     * Both known buttons open HomeActivity, and finish runs on every click, so the guide closes
     * after either one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == btn_to_home.getId()) {
            openActivity(HomeActivity.class);
        }else if(id == tv_jump.getId()){
            openActivity(HomeActivity.class);
        }
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Hides the skip control on the last page, where tapping the image itself leads on; moving
        // back to an earlier page shows the control again.
        if (position == images.size() - 1) {
            tv_jump.setVisibility(View.GONE);
        } else {
            tv_jump.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
