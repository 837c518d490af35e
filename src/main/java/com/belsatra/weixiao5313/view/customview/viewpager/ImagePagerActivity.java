/*
 * Full-screen image browser that reads a URL list and a start index from its intent, pages through
 * them with one ImageDetailFragment each and shows a page counter. The title bar's left area
 * closes the screen and the right area saves the shown picture. The right area stays hidden until
 * BitmapSetListener, registered as the fragments' shared listener, reports a bitmap for the
 * visible page.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

public class ImagePagerActivity extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    String[] imageUrls;
    HackyViewPager pager;
    TextView indicator;

    private int currentPosition;

    //缓存当前图片
    Bitmap currentBitmap;
    private View.OnClickListener saveClickListener = new SaveClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        String title = getString(R.string.image_show);
        TextView titleTv = (TextView) findViewById(R.id.sub_title_bar_tv_title);
        if (titleTv != null) titleTv.setText(title);
        //右键保存，图片加载完成后显示
        RelativeLayout left = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
        RelativeLayout right = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
        ImageView img = (ImageView) findViewById(R.id.sub_title_bar_img_right);
        if (img != null) img.setBackgroundResource(R.drawable.icon_account_save);
        if (left != null) left.setOnClickListener(new FinishClickListener(this));
        if (right != null) {
            right.setOnClickListener(saveClickListener);
            right.setVisibility(View.GONE);
        }
        // The registration is static, so each new screen replaces the listener of any earlier one.
        ImageDetailFragment.setBitmapListener(new BitmapSetListener(this, right));


        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("image_index", 0);
        imageUrls = intent.getStringArrayExtra("image_urls");

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // The counter starts at 1. When the start index is not 0, setCurrentItem below triggers
        // PageIndicatorListener, which corrects it.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        pager.setOnPageChangeListener(new PageIndicatorListener(this));

        if (savedInstanceState != null) {
            // A restored position takes precedence over the intent's "image_index".
            currentPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the page actually shown rather than the start index, so recreation returns to that
        // page.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

}
