/*
 * Runs a five-page ViewPager introduction over an animated gradient background, with a circle
 * indicator and a page-change listener. Pages 0 to 3 show a title, subtitle and icon from parallel
 * arrays, and page 4 shows explore and register buttons. onCreate also copies four values from the
 * native library into the "Pref" preferences under BASE_URL, SEED, USER_NAME and PASSWORD on every
 * creation. A result with request code 1 and RESULT_OK opens HomeActivity and closes this screen.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.GradientBackgroundAnimator;
import com.selmetor.shwemyanmar.util.CrashReporter;

import me.relex.circleindicator.CircleIndicator;

public class IntroductionSliderActivity extends AppCompatActivity {

    SharedPreferences prefs;
    ViewPager viewPager;
    View exploreButton;
    View registerButton;
    View dividerView;
    GradientBackgroundAnimator backgroundAnimator;
    LinearLayout mainBackground;

    Animation welcomeAnimation;

    /**
     * Builds each page on demand, and the page object it returns is the inflated view itself.
     */
    final class IntroPagerAdapter extends android.support.v4.view.PagerAdapter {

        final IntroductionSliderActivity activity = IntroductionSliderActivity.this;

        private IntroPagerAdapter() {}

        @Override
        public final int getCount() {

            // Must equal the four entries of each page array plus the final button page; a larger
            // count would index past the arrays.
            return 5;

        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            String mainTitle[] = {"SMS \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1019\u103a\u102c\u1038",
                    "\u1031\u1001\u105a\u101e\u1030\u1014\u102c\u1038\u1006\u1004\u1039 \u1031\u1010\u1038\u101e\u1036\u1005\u1025\u1039",
                    "\u1031\u1010\u1038\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1019\u103a\u102c\u1038",
                    "For MPT users"};
            String subTitle[] = {"\u1031\u101b\u108a\u1031\u1005\u103a\u1038\u104a\u1031\u1012\u105a\u101c\u102c\u1031\u1005\u103a\u1038\u104a\u1031\u1017\u1012\u1004\u1039\u104a\u1002\u102f\u102d\u1038\u1001\u1014\u1039\u1094\u1019\u103d\u1014\u1039\u1038\u104a \u1015\u1032\u1019\u103a\u102d\u1033\u1038\u1005\u1036\u102f\u108f\u103d\u1004\u1039\u1037 \u1021\u103b\u1001\u102c\u1038\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1019\u103a\u102c\u1038\u1005\u103c\u102c \u2026",
                    "http://www.tones.example", "http://www.portal.example/music",
                    "\u1031\u101b\u108a\u103b\u1019\u1014\u1039\u1019\u102c \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1019\u103a\u102c\u1038\u1000\u102f\u102d MPT \u1016\u102f\u1014\u1039\u1038\u1031\u1018\u101c\u1039\u103b\u1016\u1004\u1039\u1037 \u1040\u101a\u1039\u101a\u1030\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u101e\u100a\u1039"};
            int iconId[] = {R.mipmap.vas,R.mipmap.crbt_welcome,R.mipmap.music_welcome,R.mipmap.mpt_user};

            // Inflating with a null root means the layout's root layout parameters are not
            // applied.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.slider_page_layout, null, false);

            // Page 4 replaces the default view with the button layout and stores its views in the
            // activity's fields, which are overwritten whenever that page is rebuilt.
            if(position == 4){

                view = LayoutInflater.from(getBaseContext()).inflate(R.layout.welcome_slider_layout, null, false);
                exploreButton = view.findViewById(R.id.btn_Explore);
                registerButton = view.findViewById(R.id.btn_Register);
                dividerView = view.findViewById(R.id.dividerView);

                exploreButton.setOnClickListener(new SplashSkipClickListener(this));

                registerButton.setOnClickListener(new OpenOtpClickListener(this));

            }else{

                ((TextView)view.findViewById(R.id.mainTitleText)).setText(mainTitle[position]);
                ((TextView)view.findViewById(R.id.subTitle)).setText(subTitle[position]);
                ImageView introImage = (ImageView)view.findViewById(R.id.introIcon);
                com.squareup.picasso.Picasso.with(IntroductionSliderActivity.this)
                        .load(iconId[position])
                        .into(introImage, null);

            }

            container.addView(view);
            return view;

        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            ((ViewPager)container).removeView((View)object);
        }

        /**
         * Holds because instantiateItem returns the very view it added to the container.
         */
        @Override
        public final boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }
    }

    /**
     * Loads the native library when the class is initialised, which must happen before any of the
     * native methods below are called.
     */
    static
    {
        System.loadLibrary("shwemyanmar-jni");
    }

    public native String getAddress();

    public native String getBaseURL();

    public native String getMe();

    public native String getSeed();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK moves on to HomeActivity, and finish removes this screen
        // from the back stack.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                Intent intent = new Intent(IntroductionSliderActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);

        this.prefs = this.getSharedPreferences("Pref", MODE_PRIVATE);

        int sliderBackgrounds[] = {R.drawable.gradient_1,R.drawable.gradient_2,R.drawable.gradient_4,R.drawable.gradient_5,R.drawable.gradient_6,R.drawable.gradient_7};

        setContentView(R.layout.introductionslider_layout);

        mainBackground = (LinearLayout)findViewById(R.id.mainBackground);
        Drawable drawable = mainBackground.getBackground();

        backgroundAnimator = new GradientBackgroundAnimator(mainBackground,sliderBackgrounds,drawable);
        backgroundAnimator.startTransition(0,1,backgroundAnimator.forward);

        IntroPagerAdapter adapter = new IntroPagerAdapter();
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // The decorator is created only for its effect on viewPager, and no reference to it is
        // kept.
        new me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator(new me.everything.android.ui.overscroll.adapters.ViewPagerOverScrollDecorAdapter(viewPager));

        CircleIndicator indicator = (CircleIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Registering the indicator's observer lets it redraw its dots when the adapter reports a
        // data change.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());

        viewPager.addOnPageChangeListener(new SliderPageChangeListener(this));

        // Rewrites the four native values on every creation, and commit writes them synchronously
        // before onCreate continues.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("BASE_URL", getBaseURL());
        editor.putString("SEED", getSeed());
        editor.putString("USER_NAME", getMe());
        editor.putString("PASSWORD", getAddress());
        editor.commit();

        welcomeAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_btn);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
