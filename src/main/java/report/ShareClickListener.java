/*
 * On click, builds a plain-text send intent whose text is share_text formatted with the package
 * name, then opens it through a chooser.
 */
package report;

import android.content.Intent;
import android.view.View;

import com.allevik.ultrauniquevpn.R;
import com.allevik.ultrauniquevpn.acts.ReportActivity;

/**
 * Shares a message that links the app's store page.
 */
public class ShareClickListener implements View.OnClickListener {
    private final ReportActivity activity;

    public ShareClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getPackageName()));
        // With a null title the chooser shows the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
