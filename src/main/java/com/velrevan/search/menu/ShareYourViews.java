/*
 * Activity that shows a WebPageFragment under a back arrow, in the language saved under
 * "user_lang" ("en" if none). The arrow and the back key both finish the activity directly, and
 * the action bar is hidden.
 */
package com.velrevan.search.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONObject;

public class ShareYourViews extends AppCompatActivity {

   public ShareYourViews() {
      super();
      new JSONObject();
   }

   @Override
   public void attachBaseContext(Context context) {
      super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(context, SharedPrefs.getStringOrDefault(context, "user_lang", "en")));
   }

   @Override
   public void onBackPressed() {
      // Finishes at once rather than running the default back handling.
      this.finish();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.vt_single_fragment);
      this.findViewById(R.id.backImageView_new).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ShareYourViews.this.finish();
         }
      });
      // The fragment, tagged "feed_back", is added only on a first start. After recreation the
      // fragment manager restores it, so adding it again would stack a second copy.
      if(bundle == null) {
         WebPageFragment fragment = new WebPageFragment();
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.vt_framelayout, fragment, "feed_back");
         transaction.commit();
      }
      if(this.getSupportActionBar() != null) {
         this.getSupportActionBar().hide();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected void onPostResume() {
      super.onPostResume();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }
}
