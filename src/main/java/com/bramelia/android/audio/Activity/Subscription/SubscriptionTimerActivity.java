/*
 * Shows the users of a subscription in a list and lets the user delete the subscription. The user
 * session and the book arrive as JSON strings in the intent extras, under the keys from
 * ReaderActivity. The user id then drives a LiveData of users from SubscriptionViewModel, and the
 * list is refilled on each change.
 */
package com.bramelia.android.audio.Activity.Subscription;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.bramelia.android.reader.Activities.ReaderActivity;

import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.SubscriptionViewModel;
import unnamed.UserAdapter;
import unnamed.UserSession;

public class SubscriptionTimerActivity extends BaseActivity {

    public UserSession userSession;
    public SubscriptionViewModel viewModel;
    public Button deleteButton;
    public ListView userListView;
    public UserAdapter userAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_subscription_timer);
        BookListItem book;

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            String userString = bundle.getString(ReaderActivity.userExtraKey);
            userSession = new JsonSerializer().fromJson(userString, UserSession.class);

            String bookString = bundle.getString(ReaderActivity.bookExtraKey);
            book = new JsonSerializer().fromJson(bookString, BookListItem.class);

        }
        // ViewModelProvider keeps this view model across configuration changes of the activity.
        viewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        deleteButton = findViewById(IdRes.sub_delBtn);
        userListView = findViewById(IdRes.usersLV);

        // Must run after the views are found, since each emission sets the adapter on
        // userListView.
        observeUsers();

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Deletion is passed to the view model with no arguments.
                viewModel.deleteSubscription();
            }
        });

    }

    /**
     * Observes with this activity as lifecycle owner, so updates arrive only while it is active
     * and stop when it is destroyed.
     */
    public final void observeUsers(){
        // userId is parsed from a string, so a non-numeric id throws NumberFormatException.
        // userSession stays null when the activity starts without extras.
        viewModel.getUsers(Integer.parseInt(userSession.userId)).observe(this, users -> {
            if(users != null){
                // Each non-null emission builds a new adapter over the new list instead of
                // updating the old one.
                userAdapter = new UserAdapter(getApplicationContext(), users);
                userListView.setAdapter(userAdapter);
            }
            userAdapter.notifyDataSetChanged();
        });
    }
}
