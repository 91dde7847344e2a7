package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoAdapterTest {

    /** A screen that lists photos to upload, as UploadBusinessPhotos does, and records the events. */
    public static class UploadScreen extends AppCompatActivity implements PhotoAdapter.PhotoListener {
        final List<String> events = new ArrayList<>();
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            setContentView(list);
        }

        @Override public void onAddPhotoClicked() { events.add("add"); }
        @Override public void onPhotoRemoved(int position, String path) { events.add("remove " + position + " " + path); }
        @Override public void onPhotoCaptionChanged(int position, String caption) { events.add("caption " + position + " " + caption); }
        @Override public void onPhotoSelected(String photoId, String photoUrl) { }
        @Override public void onPhotoDeselected(String photoId, String photoUrl) { }
    }

    private static ImageItem photo(String path, String caption) {
        ImageItem item = new ImageItem();
        item.setPath(path);
        item.setCaption(caption);
        item.setUri(Uri.parse("file://" + path));
        return item;
    }

    @Test
    public void captionsAndRemovalsReachTheScreenForTheRightPhoto() {
        UploadScreen screen = Robolectric.buildActivity(UploadScreen.class).setup().get();
        ArrayList<ImageItem> photos = new ArrayList<>();
        photos.add(photo("/sdcard/P1.jpg", "Front desk"));
        photos.add(photo("/sdcard/P2.jpg", null));
        PhotoAdapter adapter = new PhotoAdapter(screen, photos);
        adapter.setFooterVisible(true);
        screen.list.setAdapter(adapter);
        screen.list.measure(0, 0);
        screen.list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, screen.list.getChildCount());
        assertEquals("Front desk", ((EditText) screen.list.getChildAt(0).findViewById(R.id.caption)).getText().toString());
        screen.events.clear();

        ((EditText) screen.list.getChildAt(1).findViewById(R.id.caption)).setText("Dining hall");
        screen.list.getChildAt(0).findViewById(R.id.remove_image).performClick();
        screen.list.getChildAt(2).findViewById(R.id.rl_add_meal).performClick();

        assertEquals("caption 1 Dining hall", screen.events.get(0));
        assertEquals("remove 0 /sdcard/P1.jpg", screen.events.get(1));
        assertEquals("add", screen.events.get(2));
    }
}
