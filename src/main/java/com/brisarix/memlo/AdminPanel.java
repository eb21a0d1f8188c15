/*
 * Lets an admin add a meme to a category. The click handler reads the category name selected in
 * the spinner and the typed image URL, then writes a new Meme under
 * AppStructure/Memes/Category/<category>, where the home rows and SeeAllMemes read it.
 */
package com.brisarix.memlo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;

public class AdminPanel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_panel);
        new StatusBarColor(this);
        final Spinner category = findViewById(R.id.admin_category);
        final EditText imageUrl = findViewById(R.id.admin_image_url);
        findViewById(R.id.admin_add_meme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // push() creates a new child key for every click, so the same URL added twice
                // gives two entries; the toast shows at once and does not wait for the write.
                FirebaseDatabase.getInstance().getReference("AppStructure").child("Memes").child("Category")
                        .child(category.getSelectedItem().toString()).push()
                        .setValue(new Meme(imageUrl.getText().toString()));
                Toast.makeText(AdminPanel.this, "Meme added", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
