/*
 * Feeds the testimonial list to a RecyclerView, adding one extra loader row at the end while
 * showLoader is true. The list passed to the constructor is kept by reference, so entries the
 * activity appends show up after notifyDataSetChanged without being handed over again. Each bound
 * row gets a circle colour from its position and hides its name, feedback and location lines when
 * they are blank. It then shows either a remote picture or two letters built from the user name.
 */
package com.velrevan.search.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;

import java.util.ArrayList;

public class TestimonialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<TestimonialItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Set by the owning screen; it changes both getItemCount and getItemViewType, so it must be
     * set before layout or be followed by a data change notice.
     */
    private boolean showLoader = false;

    public TestimonialAdapter(ArrayList<TestimonialItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
    }

    public void setShowLoader(boolean show) {
        this.showLoader = show;
    }

    @Override
    public int getItemCount() {
        if (showLoader) {
            // With the loader on, 20 items give a count of 21, and position 20 becomes the loader
            // row.
            return items.size() + 1;
        } else return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.testimonial_items, parent, false);
            return new TestimonialViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.card_show_more, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the card_show_more footer; nothing is bound into it, since onBindViewHolder
        // only acts on TestimonialViewHolder.
        if (showLoader && position >= items.size()) {
            return 2;
        } else return 1;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TestimonialViewHolder) {
            final TestimonialViewHolder testinomialViewHolder = (TestimonialViewHolder) holder;

            int getPosition = position;
            // Position modulo 4 picks one of four circle backgrounds, repeating every four rows;
            // position 6 gives 2 and so circle_colour3.
            if (getPosition == 0 ||getPosition%4 == 0){
                testinomialViewHolder.initialsView.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(R.drawable.circle_colour1));
            } else if (getPosition % 4 == 1){
                testinomialViewHolder.initialsView.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(R.drawable.circle_colour2));
            } else if (getPosition % 4 == 2){
                testinomialViewHolder.initialsView.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(R.drawable.circle_colour3));
            } else   if (getPosition % 4 == 3){
                testinomialViewHolder.initialsView.setBackgroundDrawable(VectorApp.getInstance().getResources().getDrawable(R.drawable.circle_colour4));
            }

            // A name that is null or only spaces hides the name line instead of leaving an empty
            // gap.
            if (items.get(position).getUserName()!=null &&items.get(position).getUserName().trim().length()>0) {
                testinomialViewHolder.userNameView.setVisibility(View.VISIBLE);
                testinomialViewHolder.userNameView.setText(items.get(position).getUserName());
            } else{
                testinomialViewHolder.userNameView.setVisibility(View.GONE);
            }

            // The quote icon follows the feedback text, so blank feedback hides both.
            if (items.get(position).getFeedback()!=null && items.get(position).getFeedback().trim().length()>0){
                testinomialViewHolder.feedbackView.setVisibility(View.VISIBLE);
                testinomialViewHolder.quoteIcon.setVisibility(View.VISIBLE);
                testinomialViewHolder.feedbackView.setText(items.get(position).getFeedback());
            }else{
                testinomialViewHolder.feedbackView.setVisibility(View.GONE);
                testinomialViewHolder.quoteIcon.setVisibility(View.GONE);
            }
            // The location line joins email and city with ", " when both are non-blank, shows
            // whichever one is present otherwise, and is hidden when both are blank.
            if ((items.get(position).getEmail()!= null && items.get(position).getEmail().trim().length()>0) ||
                    (items.get(position).getCity()!= null && items.get(position).getCity().trim().length()>0)){
                testinomialViewHolder.locationView.setVisibility(View.VISIBLE);


                if (items.get(position).getEmail()!= null && items.get(position).getEmail().trim().length()>0 &&
                        items.get(position).getCity()!= null && items.get(position).getCity().trim().length()>0)
                testinomialViewHolder.locationView.setText(items.get(position).getEmail() + ", " + items.get(position).getCity());
                else if(items.get(position).getEmail()!= null && items.get(position).getEmail().trim().length()>0)
                    testinomialViewHolder.locationView.setText(items.get(position).getEmail());
                else testinomialViewHolder.locationView.setText(items.get(position).getCity());
            }else testinomialViewHolder.locationView.setVisibility(View.GONE);

            try {
                // The literal text "null" is treated like an empty value, so such rows fall
                // through to initials.
                if (items.get(position).getUserImg() != null && items.get(position).getUserImg().trim().length() > 0 && !items.get(position).getUserImg().equalsIgnoreCase("null")) {
                    testinomialViewHolder.initialsView.setVisibility(View.GONE);
                    testinomialViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                    String imageURl = "";
                    if (items.get(position).getUserImg().contains(".png")) {
                        imageURl = items.get(position).getUserImg().replaceAll(".png", "");
                    } else if (items.get(position).getUserImg().contains(".jpg")) {
                        imageURl = items.get(position).getUserImg().replaceAll(".jpg", "");
                    }
                    // The stored image name is appended to a fixed base address, and the request
                    // asks Glide to skip the memory cache and use no disk cache, so the picture is
                    // fetched again on each bind.
                    BitmapRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load("https://images.cdn.example/" + items.get(position).getUserImg()).asBitmap();
                    glideRequest.skipMemoryCache(true);
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE).into(testinomialViewHolder.thumbnailView);

                } else {
                    try {

                        String name = "";
                        String firstName = "";
                        String secondName = "";

                        // Two or more words give the first letter of each of the first two, e.g.
                        // ["Blue","Sky"] gives "BS"; one word of two or more letters gives its
                        // first two, "Sky" gives "Sk"; a one-letter word is doubled, "K" gives
                        // "KK".
                        String words[] = PrefKeys.splitWords(items.get(position).getUserName());

                        if (words.length > 1) {
                            firstName = words[0].substring(0, 1);
                            secondName = words[1].substring(0, 1);
                            name = firstName + secondName;

                        } else {
                            if (words[0].length() > 1) {
                                firstName = words[0].substring(0, 2);
                                name = firstName;
                            } else {
                                firstName = words[0].substring(0, 1);
                                name = firstName + words[0].substring(0, 1);
                            }

                        }
                        testinomialViewHolder.thumbnailView.setVisibility(View.GONE);
                        testinomialViewHolder.initialsView.setVisibility(View.VISIBLE);
                        testinomialViewHolder.initialsView.setText(name);

                    } catch (Exception e) {
                        // A null name, an empty word or any other failure while building the
                        // initials still switches to the initials view, just with blank text.
                        testinomialViewHolder.thumbnailView.setVisibility(View.GONE);
                        testinomialViewHolder.initialsView.setVisibility(View.VISIBLE);
                        testinomialViewHolder.initialsView.setText("");
                    }
                }

            }catch (Exception e){e.printStackTrace();}
        }
    }

    class TestimonialViewHolder extends RecyclerView.ViewHolder {
        private TextView userNameView,feedbackView,locationView,initialsView;
        private ImageView thumbnailView,quoteIcon;

        public TestimonialViewHolder(View itemView) {
            super(itemView);

            userNameView = (TextView) itemView.findViewById(R.id.user_name_text_view);
            feedbackView = (TextView) itemView.findViewById(R.id.feedback_text_view);
            locationView = (TextView) itemView.findViewById(R.id.email_text_view);
            // The initials view doubles as the coloured circle behind the letters, which is why
            // its background is set per position.
            initialsView = (TextView) itemView.findViewById(R.id.capital_first_letter_text_view);
            thumbnailView= (ImageView) itemView.findViewById(R.id.user_thumbnail);
            quoteIcon= (ImageView) itemView.findViewById(R.id.light_colored_quotes);
        }
    }

    /**
     * Holds only the footer loader row; it keeps no views because nothing is bound into it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
