/*
 * Lists every meme of one category in a two-column grid. The BRANCH_TO_FETCH extra names the child
 * under AppStructure/Memes/Category. A FirebaseUI adapter keeps the grid in step with that node,
 * and Glide loads each card's image. Tapping a card opens ViewpagerImageView with the category,
 * the card's position and its URL.
 */
package com.brisarix.memlo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.brisarix.memlo.viewpager.ViewpagerImageView;

public class SeeAllMemes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_memes);
        new StatusBarColor(this);
        final String branch = getIntent().getStringExtra("BRANCH_TO_FETCH");

        RecyclerView recyclerView = findViewById(R.id.recycler_view_see_all);
        // Two columns: a category of 25 memes fills 13 rows, and the last row holds one card.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        Query query = FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category").child(branch);
        // Each child of the node becomes one Meme item, in the query's key order, so position n is
        // the n-th child of the category.
        FirebaseRecyclerOptions<Meme> options = new FirebaseRecyclerOptions.Builder<Meme>().setQuery(query, Meme.class).build();
        FirebaseRecyclerAdapter<Meme, MyViewHolder> adapter = new FirebaseRecyclerAdapter<Meme, MyViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, final int position, @NonNull final Meme meme) {
                // Placeholder and error both show the app logo, so a card shows it while loading
                // or after a failed fetch; ALL keeps both the original and the resized image in
                // the disk cache.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.ic_memlo_without_background)
                        .error(R.drawable.ic_memlo_without_background)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(SeeAllMemes.this).load(meme.getImageUrl()).apply(requestOptions).into(holder.imageOnCard);
                // The listener is set again on every bind, so a recycled holder opens the meme now
                // bound to it and not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SeeAllMemes.this, ViewpagerImageView.class);
                        intent.putExtra("BRANCH_TO_FETCH", branch);
                        // The bind-time index into the whole category. ViewpagerImageView reads
                        // the same node in the same key order, so the index points at the same
                        // meme there.
                        intent.putExtra("POSITION_TO", position);
                        intent.putExtra("URL", meme.getImageUrl());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the card itself; the parent
                // is passed only so the layout's params are applied.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_layout_for_memes, parent, false);
                return new MyViewHolder(itemView);
            }
        };
        // Without startListening the adapter attaches no database listener and shows no items.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }
}
