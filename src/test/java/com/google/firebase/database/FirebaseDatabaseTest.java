/*
 * Checks the database event behaviour the app relies on. Both listeners append a text for each
 * event to heard. idle runs the main looper, then returns and clears what was heard, so each
 * assertion sees only the events caused by the steps just before it. The first test covers a
 * limitToLast window's child events; the second covers how values are stored and read back, and
 * which changes fire a value event.
 */
package com.google.firebase.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisarix.memlo.Meme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDatabaseTest {

    private final List<String> heard = new ArrayList<>();
    private final DatabaseReference node = FirebaseDatabase.getInstance().getReference("/Test/Node/");

    private final ChildEventListener children = new ChildEventListener() {
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            heard.add("added " + snapshot.getValue() + " after " + previousChildName);
        }

        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            heard.add("changed " + snapshot.getValue());
        }

        public void onChildRemoved(DataSnapshot snapshot) {
            heard.add("removed " + snapshot.getValue());
        }

        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }

        public void onCancelled(DatabaseError error) {
        }
    };

    private DataSnapshot lastValue;
    private final ValueEventListener value = new ValueEventListener() {
        public void onDataChange(DataSnapshot snapshot) {
            heard.add("value " + snapshot.getValue());
            // Kept so the test can walk the children of the latest snapshot after idle returns.
            lastValue = snapshot;
        }

        public void onCancelled(DatabaseError error) {
        }
    };

    private List<String> idle() {
        // Events are queued on the main looper, not delivered inside setValue or addListener;
        // without this call heard stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>(heard);
        heard.clear();
        return events;
    }

    @Test
    public void limitToLastHearsItsWindowInKeyOrderOnTheMainLooper() {
        // Keys order as strings, so the last two of b, a and c are b and c, whatever order they
        // were written in.
        node.setValue(null);
        node.child("b").setValue("B");
        node.child("a").setValue("A");
        node.child("c").setValue("C");
        node.limitToLast(2).addChildEventListener(children);
        assertEquals(List.of(), heard);
        // The window's first child reports null as previous, and C follows b.
        assertEquals(List.of("added B after null", "added C after b"), idle());

        String pushed = node.push().getKey();
        node.child(pushed).setValue("D");
        // The pushed key orders after c here, so D joins the end of the window and B, now third
        // from the end, is removed first.
        assertEquals(List.of("removed B", "added D after c"), idle());
        // Each event is delivered once, so a second idle hears nothing.
        assertEquals(List.of(), idle());

        node.child("c").setValue("C2");
        node.child(pushed).setValue(null);
        // Removing D lets B back into the window; the change to c reports only the new value.
        assertEquals(List.of("removed D", "added B after null", "changed C2"), idle());

        // A new limitToLast(2) query on the same node removes the listener, so equal queries count
        // as the same listener target.
        node.limitToLast(2).removeEventListener(children);
        node.child("e").setValue("E");
        assertEquals(List.of(), idle());
    }

    @Test
    public void valuesAreStoredAsTheAppReadsThemAndHeardAfterEachChangeUnderTheNode() {
        node.setValue(Map.of("count", 3, "ratio", 0.5f, "shown", true, "meme", new Meme("https://memes.example/a.png")));
        node.addValueEventListener(value);
        // Children print in key order, and the Meme is held as a map of its field, not as the
        // object that was written.
        assertEquals(List.of("value {count=3, meme={imageUrl=https://memes.example/a.png}, ratio=0.5, shown=true}"), idle());
        Map<String, DataSnapshot> children = new HashMap<>();
        for (DataSnapshot child : lastValue.getChildren()) {
            children.put(child.getKey(), child);
        }
        // Numbers come back widened: the int 3 as a Long and the float 0.5 as a Double.
        assertEquals(3L, children.get("count").getValue());
        assertEquals(0.5, children.get("ratio").getValue());
        assertEquals("https://memes.example/a.png", children.get("meme").getValue(Meme.class).getImageUrl());

        FirebaseDatabase.getInstance().getReference("Test/Other").setValue("x");
        // A write outside the node fires nothing; a change to any child below it fires a value for
        // the whole node.
        assertEquals(List.of(), idle());
        node.child("meme").setValue(null);
        assertEquals(List.of("value {count=3, ratio=0.5, shown=true}"), idle());
        node.setValue(null);
        // Clearing the node reports null rather than an empty map.
        assertEquals(List.of("value null"), idle());
    }
}
