/*
 * Stand-in for the image loader that the app calls under the scrambled name i4.t_2: it hands on
 * to the served Picasso 2.5.2, whose RequestCreator gives load, error, placeholder and into.
 */
package i4;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class t_2 {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
