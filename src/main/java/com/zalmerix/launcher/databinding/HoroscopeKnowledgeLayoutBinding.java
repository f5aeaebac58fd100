/*
 * Inflates horoscope_knowledge_layout without a parent and looks up each view once by id, keeping
 * the results in public final fields. Fields typed as plain View hold whatever class the layout
 * uses for those ids, and callers cast them when they need more. No data is bound, so getRoot is
 * the only ViewBinding method.
 */
package com.zalmerix.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmerix.launcher.R;

/** View binding of layout horoscope_knowledge_layout (written by hand, as the build makes none). */
public final class HoroscopeKnowledgeLayoutBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView horoscopeRv;
    public final View basicInfo;
    public final View match;
    public final View fortune;
    public final View story;
    public final WebView webView;
    public final View titleTextView;
    public final View optionsLinearLayout;
    public final TextView optionsTitle;
    public final ImageView iv;

    private HoroscopeKnowledgeLayoutBinding(View root) {
        rootView = root;
        // findViewById searches the whole inflated tree, so these ids only need to be unique
        // within this layout. An id that is missing from the layout leaves its field null.
        horoscopeRv = root.findViewById(R.id.horoscope_rv);
        basicInfo = root.findViewById(R.id.basic_info);
        match = root.findViewById(R.id.match);
        fortune = root.findViewById(R.id.fortune);
        story = root.findViewById(R.id.story);
        webView = root.findViewById(R.id.web_view);
        titleTextView = root.findViewById(R.id.title_text_view);
        optionsLinearLayout = root.findViewById(R.id.options_linear_layout);
        optionsTitle = root.findViewById(R.id.options_title);
        iv = root.findViewById(R.id.iv);
    }

    public static HoroscopeKnowledgeLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller must add getRoot() to its own
        // container.
        return new HoroscopeKnowledgeLayoutBinding(inflater.inflate(R.layout.horoscope_knowledge_layout, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
