/*
 * Supplies a TextView's text classifier. One set through setTextClassifier takes priority.
 * Otherwise each call looks up the classifier through the view context's
 * TextClassificationManager, and falls back to TextClassifier.NO_OP when that service is
 * unavailable.
 */
package appcompat.abs;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import app.util.ObjectUtils;

public final class TextViewClassifier {
    public TextView textView;
    public TextClassifier textClassifier;

    public TextViewClassifier(TextView textView) {
        this.textView = ObjectUtils.checkNotNull(textView);
    }

    public TextClassifier getTextClassifier() {
        // Nothing is cached, so the lookup runs on every call; setting null brings the lookup
        // back.
        return textClassifier == null ? ClassifierResolver.resolve(textView)
                : textClassifier;
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        this.textClassifier = textClassifier;
    }

    public static final class ClassifierResolver {

        public static TextClassifier resolve(TextView textView) {
            TextClassificationManager textClassificationManager =
                     textView.getContext().getSystemService(TextClassificationManager.class);
            if (textClassificationManager != null)
                return textClassificationManager.getTextClassifier();
            return TextClassifier.NO_OP;
        }
    }
}
