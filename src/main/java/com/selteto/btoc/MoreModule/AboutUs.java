/*
 * Fragment that shows a fixed About text. It inflates the about_us layout, turns a hard-coded HTML
 * string into styled text, and puts that text in the txt_abt label.
 */
package com.selteto.btoc.MoreModule;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selteto.btoc.R;

public class AboutUs extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; attaching it here as well would give the view two parents.
        View view = inflater.inflate(R.layout.about_us, container, false);
        TextView txtView = (TextView) view.findViewById(R.id.txt_abt);
        // Starts as null, but both branches below assign it before it is used.
        Spanned spnd = null;
        // The two-argument Html.fromHtml exists only from API 24 (N). Older devices must use the
        // one-argument form, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY separates block elements such as <p> with blank lines, as the
            // older call does. Entities like &ldquo;, &rdquo; and &nbsp; become curly quotes and
            // non-breaking spaces, and <strong> becomes bold.
            spnd = Html.fromHtml("<p>We are a team of highly motivated individuals working towards changing and making your world a better place to live. Self " +
                    "driven towards taking assistance to a &nbsp;next level by Introducing &ldquo;<strong>dropby&rdquo;</strong> assistant for all your " +
                    "daily needs such as Food, Groceries, Beverages and more.</p>" +
                    "<p>You tring tring and we bring!!!!</p>" +
                    "<p>&ldquo;dropby&rdquo; provides human touch experience by finding your nearest dropie (Delivery Assistants) who is genuine and validated for your security reasons. dropby enables our app users to have a personal assistance making convenient and get anything delivered at your doorstep in 30 minutes or lesser.</p>" +
                    "<p>" +
                    "&ldquo;dropby&rdquo; <strong>Mission: T</strong>o make our customers feel proud and bring hassle free routine in your daily life, with effective time management from your productive hours.</p>" +
                    "<p>&ldquo;dropby&rdquo; Vision: To deliver happiness and save time for our customers by providing assistance in every aspect of their routine.</p>" +
                    "<p>&nbsp;</p>" +
                    "<p>&ldquo;dropby&rdquo; Values:</p>" +
                    "<p>" +
                    "D: Delivering Happiness</p>" +
                    "<p>" +
                    "R: Reinventing way of life</p>" +
                    "<p>" +
                    "O: Ownership</p>" +
                    "<p>" +
                    "P: Pride</p>" +
                    "<p>" +
                    "B: Bonding</p>" +
                    "<p>" +
                    "Y: Yet again &ldquo;tring&rdquo; &ldquo;tring&rdquo; we bring -</p>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            // This holds the same copy as the API 24 branch. Any wording change must be made in
            // both strings, or devices on either side of API 24 will show different text.
            spnd = Html.fromHtml("<p>We are a team of highly motivated individuals working towards changing and making your world a better place to live. Self " +
                    "driven towards taking assistance to a &nbsp;next level by Introducing &ldquo;<strong>dropby&rdquo;</strong> assistant for all your " +
                    "daily needs such as Food, Groceries, Beverages and more.</p>" +
                    "<p>You tring tring and we bring!!!!</p>" +
                    "<p>&ldquo;dropby&rdquo; provides human touch experience by finding your nearest dropie (Delivery Assistants) who is genuine and validated for your security reasons. dropby enables our app users to have a personal assistance making convenient and get anything delivered at your doorstep in 30 minutes or lesser.</p>" +
                    "<p>" +
                    "&ldquo;dropby&rdquo; <strong>Mission: T</strong>o make our customers feel proud and bring hassle free routine in your daily life, with effective time management from your productive hours.</p>" +
                    "<p>&ldquo;dropby&rdquo; Vision: To deliver happiness and save time for our customers by providing assistance in every aspect of their routine.</p>" +
                    "<p>&nbsp;</p>" +
                    "<p>&ldquo;dropby&rdquo; Values:</p>" +
                    "<p>" +
                    "D: Delivering Happiness</p>" +
                    "<p>" +
                    "R: Reinventing way of life</p>" +
                    "<p>" +
                    "O: Ownership</p>" +
                    "<p>" +
                    "P: Pride</p>" +
                    "<p>" +
                    "B: Bonding</p>" +
                    "<p>" +
                    "Y: Yet again &ldquo;tring&rdquo; &ldquo;tring&rdquo; we bring -</p>");
        }
        // A Spanned is passed so that the bold spans and paragraph breaks survive in the label.
        txtView.setText(spnd);
        return view;
    }
}
