package ir.adad.client;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Adad ad network's banner: a plain placeholder, a solid orange strip that says
 * "Adad".
 */
public class Banner extends TextView {
	public Banner(Context context) {
		super(context);
		setText("Adad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 165, 0));
		setGravity(Gravity.CENTER);
		setMinHeight(120);
	}
}
