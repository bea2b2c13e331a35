/*
 * Shows a list of UserSession accounts, one row per session, each row inflated from the layout id
 * given to the constructor. getView reuses a recycled row when the list supplies one. Each row
 * keeps a ViewHolder in its tag, so its two child views are looked up only once, when the row is
 * first inflated. bind then fills the row with the session's full name and an icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LoginAccountsAdapter extends ArrayAdapter<UserSession> {
    public final int layoutResId;

    public LoginAccountsAdapter(Context context, int layoutResId, ArrayList<UserSession> objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means there is no recycled row. Inflating with attachToRoot false
        // leaves adding the row to the parent list.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows always carry a holder, because every row inflated above gets one set
            // on its tag.
            holder = (ViewHolder) convertView.getTag();
        }


        holder.bind(position);


        return convertView;
    }

    public class ViewHolder {

        public final TextView titleView;
        public final ImageView iconView;


        public ViewHolder(View view) {

            titleView = view.findViewById(R.id.login_accounts_item_name);

            iconView = view.findViewById(R.id.login_accounts_item_imageView);
        }

        public void bind(int position) {

            final UserSession userSession = LoginAccountsAdapter.this.getItem(position);

            titleView.setText(userSession.fullname);

            // A session with no Facebook id shows the generic account icon; any non-null id, even
            // an empty one, shows the Facebook icon.
            if (userSession.facebookId == null) {

                iconView.setImageResource(R.drawable.ic_account_box_white_24dp);

            } else {

                iconView.setImageResource(R.drawable.ic_facebook);
            }
        }
    }

}
