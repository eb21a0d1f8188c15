/*
 * Shows the memes of one category as swipeable full-screen pages, starting at a given one.
 * onCreate takes the category from BRANCH_TO_FETCH and the start index from POSITION_TO, then
 * reads the category node. It fills imageUrls in key order, and only then attaches
 * ImagePagerAdapter and jumps to the index. The adapter builds one ImageView per page from that
 * shared list.
 */
package com.brisarix.memlo.viewpager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brisarix.memlo.Meme;
import com.brisarix.memlo.R;
import com.brisarix.memlo.StatusBarColor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerImageView extends AppCompatActivity {

    /**
     * Filled by the single read before any adapter exists; pages index into it, so its order must
     * match the list the caller's position came from.
     */
    private final List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_image_view);
        new StatusBarColor(this);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        // Defaults to page 0 when the caller passes no position.
        final int positionTo = getIntent().getIntExtra("POSITION_TO", 0);
        String branch = getIntent().getStringExtra("BRANCH_TO_FETCH");

        // A single-value read fetches the node once and detaches, so memes added while the viewer
        // is open do not become pages.
        FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category").child(branch)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            imageUrls.add(child.getValue(Meme.class).getImageUrl());
                        }
                        // The adapter is set only after the list is complete, because ViewPager
                        // reads getCount when the adapter is attached and notifyDataSetChanged is
                        // never called here.
                        viewPager.setAdapter(new ImagePagerAdapter());
                        // false jumps without a scroll animation. ViewPager clamps an index past
                        // the end to the last page, so 30 on 25 memes shows page 24.
                        viewPager.setCurrentItem(positionTo, false);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }

    /**
     * Each page is a plain ImageView returned as its own key, which isViewFromObject matches by
     * identity and destroyItem removes from the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_memlo_without_background)
                    .error(R.drawable.ic_memlo_without_background);
            // ViewPager by default keeps only the current page and one on each side, so at most
            // three of these ImageViews exist at a time.
            Glide.with(ViewpagerImageView.this).load(imageUrls.get(position)).apply(requestOptions).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
