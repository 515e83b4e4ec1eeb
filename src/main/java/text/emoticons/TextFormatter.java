/*
 * Turns text emoticons into inline images. A static map from literal-text patterns to drawable
 * resources is filled once when the class loads. replaceEmoticons scans a spannable built from the
 * input with every pattern and places an ImageSpan over each match. Where matches overlap, the
 * longer emoticon keeps the image, whatever order the HashMap yields.
 */
package text.emoticons;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.zalvivik.leconspourbienecrire.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
    public static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    public static final Map<Pattern, Integer> emoticonMap = new HashMap<Pattern, Integer>();

    static {
        addEmoticon(emoticonMap, ":)",  R.drawable.emo_im_happy);
        addEmoticon(emoticonMap, ":-)", R.drawable.emo_im_happy);
        addEmoticon(emoticonMap, ":]",  R.drawable.emo_im_happy);
        addEmoticon(emoticonMap, "=)",  R.drawable.emo_im_happy);
        addEmoticon(emoticonMap, ":-D", R.drawable.emo_im_very_happy);
        addEmoticon(emoticonMap, ":D",  R.drawable.emo_im_very_happy);
        addEmoticon(emoticonMap, "=D",  R.drawable.emo_im_very_happy);
        addEmoticon(emoticonMap, ";)",  R.drawable.emo_cligne);
        addEmoticon(emoticonMap, ";-)", R.drawable.emo_cligne);
        addEmoticon(emoticonMap, "<3",  R.drawable.emo_heart);
        addEmoticon(emoticonMap, ":-p", R.drawable.emo_tongue);
        addEmoticon(emoticonMap, ":p",  R.drawable.emo_tongue);
        addEmoticon(emoticonMap, "=p",  R.drawable.emo_tongue);
        addEmoticon(emoticonMap, ":-P", R.drawable.emo_tongue);
        addEmoticon(emoticonMap, ":P",  R.drawable.emo_tongue);
        addEmoticon(emoticonMap, ":-(", R.drawable.emo_sad);
        addEmoticon(emoticonMap, ":(",  R.drawable.emo_sad);
        addEmoticon(emoticonMap, ":'(", R.drawable.emo_cry);
        addEmoticon(emoticonMap, ">:(", R.drawable.emo_angry);
        addEmoticon(emoticonMap, ">:-(",R.drawable.emo_angry);
        addEmoticon(emoticonMap, ">:O", R.drawable.emo_angry);
        addEmoticon(emoticonMap, ">:-O",R.drawable.emo_angry);
        addEmoticon(emoticonMap, ">:o", R.drawable.emo_angry);
        addEmoticon(emoticonMap, ">:-o",R.drawable.emo_angry);
    }

    public static  void addEmoticon(Map<Pattern, Integer> map, String smile, int resource) {
        // Pattern.quote makes the smiley match literally, since ":)" on its own would be an
        // invalid regex with an unbalanced parenthesis. Pattern does not override equals, so
        // registering the same text twice adds a second entry instead of replacing the first.
        map.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    public static Spannable replaceEmoticons(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        for (Map.Entry<Pattern, Integer> entry : emoticonMap.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Example in the text ">:(": if ":(" ran first, its span covers 1..3, which lies
                // inside the 0..3 match, so it is removed and replaced. If ">:(" ran first, the
                // later ":(" match at 1..3 finds a span starting at 0, sets set to false and adds
                // nothing.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set)
                    spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
