/*
 * Shows one Gun's images as swipeable, zoomable pages. onCreate parses the Gun from the JSON extra
 * "name", reads the ad flag and URL extras, hides the action bar and loads a banner ad. It then
 * hands the URL list to a SectionsPagerAdapter, whose pages are PlaceholderFragments, and a
 * TabLayout tracks the current page. Each fragment loads its URL with Picasso into a PhotoView and
 * shows its button only when its arguments carry a true adBoolean, which the adapter sets for the
 * last page alone. click opens adUrl with an ACTION_VIEW intent.
 */
package com.rendanix.auchanh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class uruns extends AppCompatActivity {



    /**
     * Image URLs from the Gun; the pager shows one page per entry.
     */
    List<String> urlist;
    Boolean adBoolean;
    String adUrl;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private AdView mAdView;

    private HackyViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uruns);
        Bundle bundle = getIntent().getExtras();

        Gson gson = new Gson();
        Gun s = gson.fromJson(bundle.getString("name"), Gun.class);
        urlist = s.getUrl();
        // Falls back to false when the extra is absent; it decides whether the last page shows its
        // button.
        adBoolean=bundle.getBoolean("adBoolean",false);
        adUrl=bundle.getString("adUrl");
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        mAdView =  findViewById(R.id.startAppBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // getItem reads the outer adBoolean field, so that field must be set before the pager asks
        // for pages.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),urlist);

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout=findViewById(R.id.tab_layout);
        // Passing true lets the tabs refresh when the adapter's data changes.
        tabLayout.setupWithViewPager(mViewPager,true);
    }

    /**
     * A fragment showing one zoomable image.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Bundle key under which the page's image URL is stored.
         */
        private static final String ARG_IMAGE_URL = "section_number";


        /**
         * Builds the page for the image at imageUrl, which Picasso loads.
         */
        public static PlaceholderFragment newInstance(String imageUrl, Boolean adBoolean) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_URL, imageUrl);
            // Keeping the flag in the arguments means a recreated fragment still gets it.
            args.putBoolean("adBoolean", adBoolean);

            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View rootView = inflater.inflate(R.layout.fragment_uruns, container, false);
            PhotoView photoView = rootView.findViewById(R.id.imageView);
            Button button=rootView.findViewById(R.id.button2);
            // The button shows only when the flag in the arguments is true; a missing flag counts
            // as false.
            if (getArguments().getBoolean("adBoolean",false))
                button.setVisibility(View.VISIBLE);
            else button.setVisibility(View.GONE);
            // Adds zoom and pan to photoView; it is final so that the Picasso callback can call
            // update().
            final PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);
            mAttacher.isZoomable();
            final ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            // The spinner stays visible until the load ends. On success, update() then refits
            // PhotoView's zoom to the newly set drawable.
            Picasso.get().load(getArguments().getString(ARG_IMAGE_URL)).into(photoView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    mAttacher.update();
                }

                @Override
                public void onError(Exception e) {
                    // On error only the spinner is hidden, and the page stays without an image.
                    progressBar.setVisibility(View.GONE);
                }
            });

            return rootView;
        }
    }
    public void click(View view)
    {
        // Opens adUrl only when it is non-empty; ACTION_VIEW lets the system pick an app for the
        // URI.
        if (adUrl.length()>0){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
            startActivity(intent);}
    }

    /**
     * Makes one page per URL; FragmentPagerAdapter keeps fragments it has created and calls
     * getItem only for positions that don't have one yet.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        List<String> url;

        public SectionsPagerAdapter(FragmentManager fm, List<String> url) {

            super(fm);

            this.url = url;
        }

        @Override
        public Fragment getItem(int position) {
            // Only the last page gets the ad flag: with three URLs and adBoolean true, positions 0
            // and 1 get false and position 2 (2+1 == 3) gets true.
            if (adBoolean)
            { if ((position+1)==url.size())
                return PlaceholderFragment.newInstance(url.get(position), adBoolean);
                else
                return PlaceholderFragment.newInstance(url.get(position), false);
            }
            else   return PlaceholderFragment.newInstance(url.get(position), false);

            }


        @Override
        public int getCount() {
            // Page count equals the URL count, so an empty list gives no pages.
            return url.size();
        }


    }
}
