/*
 * Holds one inflated meme card for the RecyclerView adapters and looks up its image view once, so
 * binding reuses it.
 */
package com.brisarix.memlo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyViewHolder extends RecyclerView.ViewHolder {

    ImageView imageOnCard;

    public MyViewHolder(@NonNull View itemView) {
        super(itemView);
        imageOnCard = itemView.findViewById(R.id.image_on_card);
    }
}
