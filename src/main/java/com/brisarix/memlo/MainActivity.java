/*
 * Shows a home screen with four horizontal rows of image memes. Each row is fed by a Firebase
 * Realtime Database branch under AppStructure/Memes/Category and is limited to that branch's
 * newest 20 children. onCreate wires everything in order: the banner ad, a connectivity warning,
 * the drawer and "see all" links, then, for each category, a query, a FirebaseRecyclerAdapter
 * whose cards load images through Glide, and startListening. Tapping a card reads the full branch
 * once, turns the row position into an index over the whole branch using the count its adapter
 * last reported, and opens ViewpagerImageView there. A long press on the drawer header opens a
 * dialog that checks a typed password against a database value before opening AdminPanel, and
 * onDestroy stops the four meme adapters and the banner.
 */
package com.brisarix.memlo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brisarix.memlo.viewpager.ViewpagerImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.InetAddress;

/**
 * Keeps the adapters and ad views as fields because they are created in onCreate and must still be
 * reachable from onDestroy and from callbacks that run later.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Root layout looked up in onCreate; it is the view the offline Snackbar attaches to.
     */
    RelativeLayout parent;
    /**
     * Text links that each open SeeAllMemes for one category; seeAllHindiJokes also triggers an
     * interstitial ad.
     */
    TextView seeAll1 ,seeAllHindiJokes;
    TextView seeAllHindiShayari , seeAllWhatsAppStatus, seeAllAdivasiJokes ;
    private RecyclerView recyclerViewVideo;
    private RecyclerView recyclerViewForHindiJokes, recyclerViewForHindiShayari, recyclerViewForWhatsAppStatus, recyclerViewForAdivasiJokes;

    /**
     * Each holds the value its adapter last returned from getItemCount, that is how many of the
     * newest children the row shows (at most 20). Card click handlers subtract it from the full
     * branch size, so it is only meaningful after the adapter has been laid out at least once.
     */
    private int countForHindiJokes , countForHindiShayari ,countForWhatsAppStatus , countForAdivasiJokes ;

    //************ For Videos**********************************
    private FirebaseRecyclerAdapter<Video, MyViewHolder> adapter;
    private FirebaseRecyclerOptions<Video> options;
    //********************************************************
    //************ For Hindi Jokes**********************************
    private FirebaseRecyclerAdapter<Meme, MyViewHolder> adapterForHindiJokes;
    /**
     * Each options/adapter pair below is built exactly once in onCreate over a limitToLast(20)
     * query; the four meme adapters are the ones onDestroy stops.
     */
    private FirebaseRecyclerOptions<Meme> optionsForHindiJokes;
    //********************************************************

    //************ For Hindi Sayari**********************************
    private FirebaseRecyclerAdapter<Meme, MyViewHolder> adapterForHindiShayari;
    private FirebaseRecyclerOptions<Meme> optionsForHindiShayari;
    //********************************************************

    //************ For What's App Status **********************************
    private FirebaseRecyclerAdapter<Meme, MyViewHolder> adapterForWhatsAppStatus;
    private FirebaseRecyclerOptions<Meme> optionsForWhatsAppStatus;
    //********************************************************

    //************ For Adivasi Jokes **********************************
    private FirebaseRecyclerAdapter<Meme, MyViewHolder> adapterForAdivasiJokes;
    private FirebaseRecyclerOptions<Meme> optionsForAdivasiJokes;
    //********************************************************

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced with a new instance on every tap of the Hindi Jokes "see all" link; it is a field
     * because the load listener calls show() on it once loading finishes.
     */
    private InterstitialAd interstitialAd;
    /**
     * Listener for the current interstitial; its only active callback is onAdLoaded, which shows
     * the ad.
     */
    private InterstitialAdListener interstitialAdListener;
    /**
     * Banner created and loaded in onCreate and released in onDestroy.
     */
    private AdView adView;


    /**
     * Resolves google.com through DNS and reports whether the lookup succeeded; the call blocks
     * the calling thread until the lookup finishes or fails.
     */
    public boolean isInternetAvailable() {
        try {
            // Any exception, including an unknown host, is caught below and yields false. When the
            // lookup returns, the result is true, because an InetAddress is never equal to a
            // String.
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Stops the four meme adapters started in onCreate so their query listeners detach, and
     * releases the banner before the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        adapterForHindiJokes.stopListening();
        adapterForHindiShayari.stopListening();
        adapterForWhatsAppStatus.stopListening();
        adapterForAdivasiJokes.stopListening();
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Returns true only when the system reports an active network that is currently connected;
     * with no active network (for example airplane mode) getActiveNetworkInfo is null and the
     * result is false.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        parent = findViewById(R.id.parentLayout);
        new StatusBarColor(this);
        // The banner is created with a 50dp-high size, placed into banner_container, and only then
        // asked to load, so it has a parent when content arrives.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Either check passing counts as online; the empty branch means only the offline case does
        // anything.
        if(isInternetAvailable() || isNetworkConnected()){
        }
        else {
                // An indefinite Snackbar stays on screen until acted on; tapping OK runs the empty
                // listener and the Snackbar dismisses itself as part of handling an action click.
                Snackbar.make(parent, "Please Check Your Network", Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {   //call a method when the user clicks on the action button
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();

        }
        //*********** Implementing Navigation Drawer***************
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // The circular image lives in the drawer's first (index 0) header view, not the activity
        // layout, so it must be looked up through navigationView.
        CircleImageView circleImageView = navigationView.getHeaderView(0).findViewById(R.id.header_circular_image_view);

        // Besides opening the category list, this link also requests an interstitial ad on every
        // tap.
        seeAllHindiJokes = findViewById(R.id.see_all_hindi_jokes);
        seeAllHindiJokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh interstitial replaces the field on each tap, and the listener built next
                // is attached to it through the load config.
                interstitialAd = new InterstitialAd(MainActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                // Create the interstitial unit with a placement ID (replace with your placement ID)
                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    // The ad is shown as soon as it finishes loading, which happens
                    // asynchronously, so it can appear after SeeAllMemes has already opened.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // load the ad
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
                // The activity starts right away without waiting for the ad load requested above.
                Intent intent = new Intent(MainActivity.this,SeeAllMemes.class);
                // Each "see all" extra value is the same child name the row queries use under
                // Category, spelled exactly as the database key (for example "Hindi Sayari").
                intent.putExtra("BRANCH_TO_FETCH","Hindi Jokes");
                startActivity(intent);
            }
        });

        seeAllHindiShayari = findViewById(R.id.see_all_hindi_shayari);
        seeAllHindiShayari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,SeeAllMemes.class);
                intent.putExtra("BRANCH_TO_FETCH","Hindi Sayari");
                startActivity(intent);
            }
        });

        seeAllWhatsAppStatus = findViewById(R.id.see_all_whats_app_status);
        seeAllAdivasiJokes = findViewById(R.id.see_all_adivasi_jokes);
        seeAllWhatsAppStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,SeeAllMemes.class);
                intent.putExtra("BRANCH_TO_FETCH","What's App Status");
                startActivity(intent);
            }
        });
        seeAllAdivasiJokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,SeeAllMemes.class);
                intent.putExtra("BRANCH_TO_FETCH","Adivasi Jokes");
                startActivity(intent);
            }
        });
        //****************************************************************************
        //******************* Reference For Recycler Views*****************************
        recyclerViewForHindiJokes = findViewById(R.id.recycler_view_hindi_jokes);
        // Fixed size tells RecyclerView that item changes never resize it, so adapter updates skip
        // a full relayout; each row scrolls horizontally, left to right.
        recyclerViewForHindiJokes.setHasFixedSize(true);
        recyclerViewForHindiJokes.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));

        recyclerViewForHindiShayari = findViewById(R.id.recycler_view_hindi_shayari);
        recyclerViewForHindiShayari.setHasFixedSize(true);
        recyclerViewForHindiShayari.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));

        recyclerViewForWhatsAppStatus = findViewById(R.id.recycler_view_whats_app_status);
        recyclerViewForWhatsAppStatus.setHasFixedSize(true);
        recyclerViewForWhatsAppStatus.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));

        recyclerViewForAdivasiJokes = findViewById(R.id.recycler_view_adivasi_jokes);
        recyclerViewForAdivasiJokes.setHasFixedSize(true);
        recyclerViewForAdivasiJokes.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // keepSynced keeps a local copy of each whole category branch up to date even without an
        // active listener, so the single-value reads done on card taps can be answered from that
        // copy.
        FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category").child("Hindi Jokes").keepSynced(true);
        FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category").child("Hindi Sayari").keepSynced(true);
        FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category").child("What's App Status").keepSynced(true);
        FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category").child("Adivasi Jokes").keepSynced(true);

        // The title colour is read from resources with the theme-less getColor overload.
        toolbar.setTitle("Memlo - Memes & Jokes");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));


        // Returning true consumes the long press, so no ordinary click is delivered after the
        // dialog opens.
        circleImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPasswordDialog();
                return true;
            }
        });
        // The toolbar's navigation icon opens the drawer from the start edge, which is left in
        // left-to-right layouts.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Requests the instance ID; the success callback only logs, and the token itself is not
        // stored or sent anywhere here. Passing this ties the listener to the activity's
        // lifecycle.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        Log.i("FCM Token", "Instance token received");
                    }
                });
        // Handles drawer menu taps: the drawer closes first, and then at most one branch runs
        // because every item has a distinct ID.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();

                drawerLayout.closeDrawer(GravityCompat.START);
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the recipient,
                // subject and body travel as extras.
                if(id == R.id.nav_contact){
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","",null));
                    String OSVersion = android.os.Build.VERSION.RELEASE;
                    String locale = getResources().getConfiguration().locale.getDisplayCountry();
                    String deviceMan = android.os.Build.MANUFACTURER;
                    String device = deviceMan + " : " + android.os.Build.MODEL;
                    String diagnosticsHeader = "---------------------------------------------------------------\n" +
                            "Support Diagnostics (Do Not Delete)\n" +
                            "---------------------------------------------------------------\n";
                    // Builds a device summary block: U is left empty, V is the Android release
                    // string, M is "manufacturer : model", S is the SDK level number and G is the
                    // display name of the configuration locale's country.
                    String diagnostics = diagnosticsHeader +
                            "U: " +
                            "\n" +
                            "V: " + OSVersion +
                            "\n" +
                            "M: " + device +
                            "\n" +
                            "S: " + Build.VERSION.SDK_INT +
                            "\n" +
                            "G: " + locale +
                            "\n";

                    // A closing dashed line and a blank line follow the block, so the user types
                    // below it.
                    String emailText = diagnostics + "---------------------------------------------------------------\n\n";
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            "Feedback For Memlo ");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-feedback.example"});
                    intent.putExtra(Intent.EXTRA_TEXT,emailText);
                    startActivity(intent);
                }
                else
                if(id == R.id.nav_about_us){
                    Intent intent = new Intent(MainActivity.this, About.class);
                    startActivity(intent);
                }
                else
                if(id == R.id.nav_disclaimer){
                    // The three legal pages reuse HtmlViewer, passing an HTML file name under the
                    // same BRANCH_TO_FETCH key the category screens use.
                    Intent intent = new Intent(MainActivity.this, HtmlViewer.class);
                    intent.putExtra("BRANCH_TO_FETCH","disclaimer.html");
                    startActivity(intent);
                }else
                if(id == R.id.nav_privacy_policy) {
                    Intent intent = new Intent(MainActivity.this, HtmlViewer.class);
                    intent.putExtra("BRANCH_TO_FETCH", "privacy_and_policy.html");
                    startActivity(intent);
                }
                else
                if(id == R.id.nav_terms_and_condition){
                    Intent intent = new Intent(MainActivity.this, HtmlViewer.class);
                    intent.putExtra("BRANCH_TO_FETCH","terms_and_conditions.html");
                    startActivity(intent);
                }
                else
                if(id == R.id.nav_hindi_jokes){
                    // The category items go through openIntentWithExtra, which opens the same
                    // SeeAllMemes screen as the "see all" links, but without the interstitial ad.
                    openIntentWithExtra("BRANCH_TO_FETCH","Hindi Jokes");

                }
                // From here the checks are separate ifs rather than else-ifs; this is harmless
                // because item IDs are distinct, so only one can match.
                if(id == R.id.nav_hindi_shayari){
                    openIntentWithExtra("BRANCH_TO_FETCH","Hindi Sayari");

                }
                if(id == R.id.nav_whats_app_status){
                    openIntentWithExtra("BRANCH_TO_FETCH","What's App Status");

                }
                if(id == R.id.nav_adivasi_jokes){
                    openIntentWithExtra("BRANCH_TO_FETCH","Adivasi Jokes");

                }
                // Returning true marks the tapped item as handled and selected in the drawer.
                return true;
            }
        });


        //************* Setting Up for Hindi Jokes **********************
        //Database Reference
        FirebaseDatabase firebaseDatabaseForHindiJokes = FirebaseDatabase.getInstance();
        // With no explicit ordering, limitToLast(20) keeps the last 20 children in key order. The
        // adapter sees only these, so row positions run from 0 to 19 over that tail of the branch.
        Query queryForHindiJokes = firebaseDatabaseForHindiJokes.getReference("AppStructure").child("Memes").child("Category").child("Hindi Jokes").limitToLast(20);
        // An unlimited reference to the same branch, used only on card taps to learn the total
        // number of children.
        Query referenceForHindiJokes = firebaseDatabaseForHindiJokes.getReference("AppStructure").child("Memes").child("Category").child("Hindi Jokes");
        optionsForHindiJokes = new FirebaseRecyclerOptions.Builder<Meme>().setQuery(queryForHindiJokes, Meme.class).build();
        adapterForHindiJokes = new FirebaseRecyclerAdapter<Meme, MyViewHolder>(optionsForHindiJokes)
        {
            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, final int position, @NonNull final Meme meme) {
                // The app logo serves as both the placeholder while loading and the fallback when
                // loading fails; DiskCacheStrategy.ALL caches both the original and the resized
                // image.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_memlo_without_background);
                requestOptions.error(R.drawable.ic_memlo_without_background);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                // A second request for the same URL is passed as the thumbnail, so whichever copy
                // arrives first fills the card.
                Glide.with(MainActivity.this).load(meme.getImageUrl()).apply(requestOptions).thumbnail(
                        Glide.with(MainActivity.this).load(meme.getImageUrl())
                ).into(holder.imageOnCard);
            // The click listener is rebound on every bind, so it always captures the current
            // position and meme for this recycled holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A single read of the full branch is made just to count its children; the
                    // listener detaches after one callback.
                    referenceForHindiJokes.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot)  {
                            int childCount = (int) snapshot.getChildrenCount();
                            Intent intent = new Intent(MainActivity.this,ViewpagerImageView.class);
                            intent.putExtra("BRANCH_TO_FETCH","Hindi Jokes");
                            // The expression reduces to childCount - countForHindiJokes +
                            // position, mapping a row position onto the whole branch. Example: 50
                            // children, a row of 20, position 3 gives 50 - 20 + 3 = 33, the card's
                            // index among all 50. If the branch has fewer than 20 children, the
                            // two counts are equal and the result is the position itself.
                            int outputPosition = childCount - position - countForHindiJokes + position + position;
                            intent.putExtra("POSITION_TO",outputPosition );
                            // The image URL is sent as well, so the pager receives the tapped
                            // image directly alongside the index.
                            intent.putExtra("URL",meme.getImageUrl());
                            startActivity(intent);
                        }

                        // On a cancelled read nothing happens, and the tap simply does not
                        // navigate.
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

                }
            });
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false because RecyclerView attaches the item view
                // itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_layout_for_memes, parent,false);
                return new MyViewHolder(itemView);
            }

            @Override
            public int getItemCount() {
                // Records the count as a side effect each time RecyclerView asks; since it asks
                // whenever it lays out, the field tracks the size of the latest snapshot.
                countForHindiJokes = super.getItemCount();
                return  super.getItemCount();
            }
        };
        // Until startListening runs, the adapter holds no data and the row stays empty; onDestroy
        // makes the matching stopListening call.
        adapterForHindiJokes.startListening();
        recyclerViewForHindiJokes.setAdapter(adapterForHindiJokes);




        //************* Setting Up for Hindi Sayari **********************
        //Database Reference
        FirebaseDatabase firebaseDatabaseForHindiShayari = FirebaseDatabase.getInstance();
        Query queryForHindiShayari = firebaseDatabaseForHindiShayari.getReference("AppStructure").child("Memes").child("Category").child("Hindi Sayari").limitToLast(20);
        Query referenceForHindiShayari = firebaseDatabaseForHindiShayari.getReference("AppStructure").child("Memes").child("Category").child("Hindi Sayari");
        // Unlike the other rows, the limited Shayari query itself is also marked keepSynced, in
        // addition to the whole branch synced above.
        queryForHindiShayari.keepSynced(true);
        // This extra listener redraws the whole row on every child event, including a cancel. It
        // reads adapterForHindiShayari only when a callback runs, so the field must be assigned
        // (below) before any event arrives.
        queryForHindiShayari.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForHindiShayari.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForHindiShayari.notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                adapterForHindiShayari.notifyDataSetChanged();

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForHindiShayari.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                adapterForHindiShayari.notifyDataSetChanged();

            }
        });

        // The options bind the same limited query that the extra listener above watches.
        optionsForHindiShayari = new FirebaseRecyclerOptions.Builder<Meme>().setQuery(queryForHindiShayari, Meme.class).build();
        adapterForHindiShayari = new FirebaseRecyclerAdapter<Meme, MyViewHolder>(optionsForHindiShayari)
        {
            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, final int position, @NonNull final Meme meme) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_memlo_without_background);
                requestOptions.error(R.drawable.ic_memlo_without_background);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(MainActivity.this).load(meme.getImageUrl()).apply(requestOptions).thumbnail(
                        Glide.with(MainActivity.this).load(meme.getImageUrl())
                ).into(holder.imageOnCard);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        referenceForHindiShayari.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot)  {
                                int childCount = (int) snapshot.getChildrenCount();
                                Intent intent = new Intent(MainActivity.this,ViewpagerImageView.class);
                                intent.putExtra("BRANCH_TO_FETCH","Hindi Sayari");
                                // The same mapping as in Hindi Jokes. Example: a branch of 12
                                // children fills a row of 12, so position 5 gives 12 - 12 + 5 = 5.
                                int outputPosition = childCount - position - countForHindiShayari + position + position;
                                intent.putExtra("POSITION_TO",outputPosition );
                                intent.putExtra("URL",meme.getImageUrl());
                                startActivity(intent);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });

                    }
                });

            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_layout_for_memes, parent,false);
                return new MyViewHolder(itemView);
            }

            @Override
            public int getItemCount() {
                // The count is kept up to date on every layout pass and read by the tap handler
                // above.
                countForHindiShayari = super.getItemCount();
                return  super.getItemCount();
            }
        };
        adapterForHindiShayari.startListening();

        // The adapter is attached after startListening, so its first snapshot can arrive before or
        // after the row is visible.
        recyclerViewForHindiShayari.setAdapter(adapterForHindiShayari);


        //************* Setting Up for What's App Status **********************
        //Database Reference
        FirebaseDatabase firebaseDatabaseForWhatsAppStatus = FirebaseDatabase.getInstance();
        // The full reference and the limited query point at the same branch; only the query drives
        // the row.
        Query referenceForWhatsAppStatus = firebaseDatabaseForWhatsAppStatus.getReference("AppStructure").child("Memes").child("Category").child("What's App Status");
        Query queryForWhatsAppStatus = firebaseDatabaseForWhatsAppStatus.getReference("AppStructure").child("Memes").child("Category").child("What's App Status").limitToLast(20);

        // Redraws the row on every child event of the limited query; like the Shayari listener, it
        // depends on adapterForWhatsAppStatus being assigned below before any event arrives.
        queryForWhatsAppStatus.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForWhatsAppStatus.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForWhatsAppStatus.notifyDataSetChanged();

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                adapterForWhatsAppStatus.notifyDataSetChanged();


            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForWhatsAppStatus.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                adapterForWhatsAppStatus.notifyDataSetChanged();


            }
        });
        optionsForWhatsAppStatus = new FirebaseRecyclerOptions.Builder<Meme>().setQuery(queryForWhatsAppStatus, Meme.class).build();
        adapterForWhatsAppStatus = new FirebaseRecyclerAdapter<Meme, MyViewHolder>(optionsForWhatsAppStatus)
        {
            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, final int position, @NonNull final Meme meme) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_memlo_without_background);
                requestOptions.error(R.drawable.ic_memlo_without_background);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(MainActivity.this).load(meme.getImageUrl()).apply(requestOptions).thumbnail(
                        Glide.with(MainActivity.this).load(meme.getImageUrl())
                ).into(holder.imageOnCard);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        referenceForWhatsAppStatus.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot)  {
                                int childCount = (int) snapshot.getChildrenCount();
                                Intent intent = new Intent(MainActivity.this,ViewpagerImageView.class);
                                intent.putExtra("BRANCH_TO_FETCH","What's App Status");
                                // Example: 35 children in the branch with 20 shown, position 19
                                // gives 35 - 20 + 19 = 34, the last child of the branch.
                                int outputPosition = childCount - position - countForWhatsAppStatus + position + position;
                                intent.putExtra("POSITION_TO",outputPosition );
                                intent.putExtra("URL",meme.getImageUrl());
                                startActivity(intent);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });

                    }
                });

            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_layout_for_memes, parent,false);
                return new MyViewHolder(itemView);
            }

            @Override
            public int getItemCount() {
                // The count stays at 20 or fewer because of the limit on the query.
                countForWhatsAppStatus = super.getItemCount();
                return  super.getItemCount();
            }
        };
        adapterForWhatsAppStatus.startListening();

        adapterForWhatsAppStatus.notifyDataSetChanged();
        recyclerViewForWhatsAppStatus.setAdapter(adapterForWhatsAppStatus);


        //************* Setting Up for Adivasi Jokes **********************
        //Database Reference
        FirebaseDatabase firebaseDatabaseForAdivasiJokes = FirebaseDatabase.getInstance();
        Query referenceForAdivasiJokes = firebaseDatabaseForAdivasiJokes.getReference("AppStructure").child("Memes").child("Category").child("Adivasi Jokes");
        Query queryForAdivasiJokes = firebaseDatabaseForAdivasiJokes.getReference("AppStructure").child("Memes").child("Category").child("Adivasi Jokes").limitToLast(20);
        // Same redraw-on-any-event listener, reading adapterForAdivasiJokes when each callback
        // fires.
        queryForAdivasiJokes.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForAdivasiJokes.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForAdivasiJokes.notifyDataSetChanged();

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                adapterForAdivasiJokes.notifyDataSetChanged();


            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                adapterForAdivasiJokes.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                adapterForAdivasiJokes.notifyDataSetChanged();


            }
        });
        optionsForAdivasiJokes = new FirebaseRecyclerOptions.Builder<Meme>().setQuery(queryForAdivasiJokes, Meme.class).build();
        adapterForAdivasiJokes = new FirebaseRecyclerAdapter<Meme, MyViewHolder>(optionsForAdivasiJokes)
        {
            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, final int position, @NonNull final Meme meme) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_memlo_without_background);
                requestOptions.error(R.drawable.ic_memlo_without_background);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(MainActivity.this).load(meme.getImageUrl()).apply(requestOptions).thumbnail(
                        Glide.with(MainActivity.this).load(meme.getImageUrl())
                ).into(holder.imageOnCard);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        referenceForAdivasiJokes.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {

                                    int childCount = (int) snapshot.getChildrenCount();
                                    Intent intent = new Intent(MainActivity.this,ViewpagerImageView.class);
                                    intent.putExtra("BRANCH_TO_FETCH","Adivasi Jokes");
                                    // Example: 21 children with 20 shown, position 0 gives 21 - 20
                                    // + 0 = 1, skipping only the oldest child that the row leaves
                                    // out.
                                    int outputPosition = childCount - position - countForAdivasiJokes + position + position;
                                    intent.putExtra("POSITION_TO",outputPosition );
                                    intent.putExtra("URL",meme.getImageUrl());
                                    startActivity(intent);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });


                    }
                });
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_layout_for_memes, parent,false);
                return new MyViewHolder(itemView);
            }

            @Override
            public int getItemCount() {
                // The count is recorded here for use by the tap handler above.
                countForAdivasiJokes = super.getItemCount();
                return  super.getItemCount();
            }
        };
        adapterForAdivasiJokes.startListening();
        recyclerViewForAdivasiJokes.setAdapter(adapterForAdivasiJokes);

    }
    /**
     * The first argument is used as the extra's key, not as a value; every caller passes
     * "BRANCH_TO_FETCH" with a category name.
     */
    private void openIntentWithExtra(String BRANCH_TO_FETCH, String DATA) {
        Intent intent = new Intent(MainActivity.this, SeeAllMemes.class);
        intent.putExtra(BRANCH_TO_FETCH,DATA);
        startActivity(intent);

    }

    /**
     * Shows a title-less dialog that compares the typed text against the value stored at
     * Settings/Password and opens AdminPanel on a match. Each dialog allows one attempt, because
     * the submit button is disabled after the first tap.
     */
    private void showPasswordDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A cancelable dialog can be closed with back or by tapping outside, which is why the read
        // callback checks isShowing.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.password_dialog);

        final EditText passwordEditText = dialog.findViewById(R.id.password_editText);
        final MaterialButton materialButtonSubmit = dialog.findViewById(R.id.password_submit);
        materialButtonSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                // The reference is resolved from a full database URL rather than relative to the
                // default root.
                DatabaseReference reference = firebaseDatabase.getReferenceFromUrl("https://app-database.example/Settings/Password");
                reference.keepSynced(true);
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // If the user dismissed the dialog while the read was pending, the result
                        // is ignored and nothing opens.
                        if ( dialog.isShowing() ){
                            String password = passwordEditText.getText().toString();
                            // The typed text is compared with the stored value's string form. On a
                            // match AdminPanel opens; on a match or a mismatch the dialog closes,
                            // so another attempt needs a new long press.
                            if (password.equals(snapshot.getValue().toString())){
                                Intent intent = new Intent(MainActivity.this,AdminPanel.class);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "Password Successfully Verified", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Incorrect Admin Password", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A failed or denied read shows the database error message and closes the
                        // dialog.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                // Runs immediately after the read is requested and before its callback, so further
                // taps cannot start more reads.
                materialButtonSubmit.setEnabled(false);
            }
        });

        dialog.show();
    }

    /**
     * Returning false keeps the options panel from being shown.
     */
    @Override
    protected boolean onPrepareOptionsPanel(@Nullable View view, Menu menu) {
        return false;
    }

    /**
     * Returning false means no options menu is created, so the toolbar shows only its title and
     * navigation icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;
    }
}
