/*
 * View binding for the user profile screen. inflate builds the tree from activity_user_profile,
 * and bind looks up 38 required children by ID, failing with the name of the first one it cannot
 * find. Only 14 of those children, plus the root, are kept as public fields. The others are looked
 * up only to prove they exist, then passed to the constructor, which drops them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserProfileBinding {
  /**
   * Root of the bound tree. bind casts the given view to NestedScrollView, so a layout with a
   * different root type fails with ClassCastException.
   */
  public final NestedScrollView rootView;

  public final MaterialCardView badgeIconCardView;

  public final ImageView badgeIconImageView;

  public final TextView badgeTextView;

  public final AppCompatTextView bookReviewsEmptyTV;

  public final RecyclerView booksRecyclerView;

  /**
   * Kept so callers can fill the BarChart; the binding sets no data on it.
   */
  public final BarChart chart;

  public final TextView lifetimeValueTextView;

  public final TextView monthDaysValueTextView;

  public final TextView nameTextView;

  public final CircleImageView profileCircleImageView;

  public final AppCompatTextView readingProgressEmptyTV;

  public final RecyclerView reviewsRecyclerView;

  public final TextView todayValueTextView;

  public final TextView usernameTextView;

  /**
   * Takes the root and then every looked-up view in the same order as bind, but stores only those
   * that have a matching field. The dividers, guidelines, labels, containers and several cards are
   * discarded.
   */
  public UserProfileBinding(NestedScrollView rootView,
      View analyticsProgressDiviver, MaterialCardView badgeIconCardView,
      ImageView badgeIconImageView, TextView badgeTextView,
      View bookReviewsDiviver, AppCompatTextView bookReviewsEmptyTV,
      AppCompatTextView bookReviewsTextView, RecyclerView booksRecyclerView,
      Guideline bottomHorizontalGuideline, BarChart chart,
      MaterialCardView containerLinearLayout, Guideline endVerticalGuideline,
      MaterialCardView ic30days, MaterialCardView icLifetime,
      MaterialCardView icToday, MaterialCardView lifetimeReadsCardView,
      TextView lifetimeTextView, TextView lifetimeValueTextView,
      LinearLayout linearLayout, TextView monthDaysValueTextView,
      MaterialCardView monthReadsCardView, TextView monthTextView,
      TextView nameTextView, CircleImageView profileCircleImageView,
      AppCompatTextView readingAnalyticsTextView, View readingProgressDiviver,
      AppCompatTextView readingProgressEmptyTV,
      FrameLayout readingProgressRVContainer,
      AppCompatTextView readingProgressTextView, FrameLayout reviewsRVContainer,
      RecyclerView reviewsRecyclerView, Guideline startVerticalGuideline,
      TextView thisweek, MaterialCardView todayReadsCardView,
      TextView todayTextView, TextView todayValueTextView,
      Guideline topHorizontalGuideline, TextView usernameTextView) {
    this.rootView = rootView;
    this.badgeIconCardView = badgeIconCardView;
    this.badgeIconImageView = badgeIconImageView;
    this.badgeTextView = badgeTextView;
    this.bookReviewsEmptyTV = bookReviewsEmptyTV;
    this.booksRecyclerView = booksRecyclerView;
    this.chart = chart;
    this.lifetimeValueTextView = lifetimeValueTextView;
    this.monthDaysValueTextView = monthDaysValueTextView;
    this.nameTextView = nameTextView;
    this.profileCircleImageView = profileCircleImageView;
    this.readingProgressEmptyTV = readingProgressEmptyTV;
    this.reviewsRecyclerView = reviewsRecyclerView;
    this.todayValueTextView = todayValueTextView;
    this.usernameTextView = usernameTextView;
  }

  /**
   * Returns the same NestedScrollView that was passed to the constructor.
   */
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent to resolve against, and
   * nothing is attached.
   */
  public static UserProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself. A
    // given parent still supplies the layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, and the lookups cover the same inflated tree in either case.
    return bind(root);
  }

  /**
   * Checks every required child before anything is built. The first lookup that returns null ends
   * the search, and the exception message names that view.
   */
  public static UserProfileBinding bind(View rootView) {
    // Each lookup records its name first, so a missing view can be reported by name.
    String missingId;
    // Labeled block: break missingId jumps past the return to the throw, with missingId holding
    // the last name assigned. Getting through the whole block without a break returns the binding
    // instead.
    missingId: {
      // If analyticsProgressDiviver is absent, this first check breaks and the message reads
      // "Missing required view with ID: analyticsProgressDiviver"; none of the other 37 views is
      // searched for.
      missingId = "analyticsProgressDiviver";
      View analyticsProgressDiviver = rootView.findViewById(R.id.analyticsProgressDiviver);
      if (analyticsProgressDiviver == null) {
        break missingId;
      }

      missingId = "badgeIconCardView";
      MaterialCardView badgeIconCardView = rootView.findViewById(R.id.badgeIconCardView);
      if (badgeIconCardView == null) {
        break missingId;
      }

      // Each step repeats the same pattern: record the name, look up by ID, break on null.
      missingId = "badgeIconImageView";
      ImageView badgeIconImageView = rootView.findViewById(R.id.badgeIconImageView);
      if (badgeIconImageView == null) {
        break missingId;
      }

      missingId = "badgeTextView";
      TextView badgeTextView = rootView.findViewById(R.id.badgeTextView);
      if (badgeTextView == null) {
        break missingId;
      }

      missingId = "bookReviewsDiviver";
      View bookReviewsDiviver = rootView.findViewById(R.id.bookReviewsDiviver);
      if (bookReviewsDiviver == null) {
        break missingId;
      }

      missingId = "bookReviewsEmptyTV";
      AppCompatTextView bookReviewsEmptyTV = rootView.findViewById(R.id.bookReviewsEmptyTV);
      if (bookReviewsEmptyTV == null) {
        break missingId;
      }

      missingId = "bookReviewsTextView";
      AppCompatTextView bookReviewsTextView = rootView.findViewById(R.id.bookReviewsTextView);
      if (bookReviewsTextView == null) {
        break missingId;
      }

      missingId = "booksRecyclerView";
      RecyclerView booksRecyclerView = rootView.findViewById(R.id.booksRecyclerView);
      if (booksRecyclerView == null) {
        break missingId;
      }

      missingId = "bottomHorizontalGuideline";
      Guideline bottomHorizontalGuideline = rootView.findViewById(R.id.bottomHorizontalGuideline);
      if (bottomHorizontalGuideline == null) {
        break missingId;
      }

      // The order of these checks decides which name is reported when several views are absent: if
      // both chart and usernameTextView are missing, only chart is named.
      missingId = "chart";
      BarChart chart = rootView.findViewById(R.id.chart);
      if (chart == null) {
        break missingId;
      }

      missingId = "containerLinearLayout";
      MaterialCardView containerLinearLayout = rootView.findViewById(R.id.containerLinearLayout);
      if (containerLinearLayout == null) {
        break missingId;
      }

      missingId = "endVerticalGuideline";
      Guideline endVerticalGuideline = rootView.findViewById(R.id.endVerticalGuideline);
      if (endVerticalGuideline == null) {
        break missingId;
      }

      // Reported names are the binding's Java names, not the resource names: this view is found
      // under R.id.ic_30days but reported as ic30days.
      missingId = "ic30days";
      MaterialCardView ic30days = rootView.findViewById(R.id.ic_30days);
      if (ic30days == null) {
        break missingId;
      }

      missingId = "icLifetime";
      MaterialCardView icLifetime = rootView.findViewById(R.id.ic_lifetime);
      if (icLifetime == null) {
        break missingId;
      }

      missingId = "icToday";
      MaterialCardView icToday = rootView.findViewById(R.id.ic_today);
      if (icToday == null) {
        break missingId;
      }

      missingId = "lifetimeReadsCardView";
      MaterialCardView lifetimeReadsCardView = rootView.findViewById(R.id.lifetimeReadsCardView);
      if (lifetimeReadsCardView == null) {
        break missingId;
      }

      missingId = "lifetimeTextView";
      TextView lifetimeTextView = rootView.findViewById(R.id.lifetimeTextView);
      if (lifetimeTextView == null) {
        break missingId;
      }

      missingId = "lifetimeValueTextView";
      TextView lifetimeValueTextView = rootView.findViewById(R.id.lifetimeValueTextView);
      if (lifetimeValueTextView == null) {
        break missingId;
      }

      // Views such as linearLayout and the guidelines are required even though the binding keeps
      // no field for them, so a layout without one of them still fails here.
      missingId = "linearLayout";
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      missingId = "monthDaysValueTextView";
      TextView monthDaysValueTextView = rootView.findViewById(R.id.monthDaysValueTextView);
      if (monthDaysValueTextView == null) {
        break missingId;
      }

      missingId = "monthReadsCardView";
      MaterialCardView monthReadsCardView = rootView.findViewById(R.id.monthReadsCardView);
      if (monthReadsCardView == null) {
        break missingId;
      }

      missingId = "monthTextView";
      TextView monthTextView = rootView.findViewById(R.id.monthTextView);
      if (monthTextView == null) {
        break missingId;
      }

      missingId = "nameTextView";
      TextView nameTextView = rootView.findViewById(R.id.nameTextView);
      if (nameTextView == null) {
        break missingId;
      }

      missingId = "profileCircleImageView";
      CircleImageView profileCircleImageView = rootView.findViewById(R.id.profileCircleImageView);
      if (profileCircleImageView == null) {
        break missingId;
      }

      missingId = "readingAnalyticsTextView";
      AppCompatTextView readingAnalyticsTextView = rootView.findViewById(R.id.readingAnalyticsTextView);
      if (readingAnalyticsTextView == null) {
        break missingId;
      }

      missingId = "readingProgressDiviver";
      View readingProgressDiviver = rootView.findViewById(R.id.readingProgressDiviver);
      if (readingProgressDiviver == null) {
        break missingId;
      }

      missingId = "readingProgressEmptyTV";
      AppCompatTextView readingProgressEmptyTV = rootView.findViewById(R.id.readingProgressEmptyTV);
      if (readingProgressEmptyTV == null) {
        break missingId;
      }

      // Container and divider lookups follow the same pattern; their reported names match the
      // field spelling, such as readingProgressDiviver.
      missingId = "readingProgressRVContainer";
      FrameLayout readingProgressRVContainer = rootView.findViewById(R.id.readingProgressRVContainer);
      if (readingProgressRVContainer == null) {
        break missingId;
      }

      missingId = "readingProgressTextView";
      AppCompatTextView readingProgressTextView = rootView.findViewById(R.id.readingProgressTextView);
      if (readingProgressTextView == null) {
        break missingId;
      }

      missingId = "reviewsRVContainer";
      FrameLayout reviewsRVContainer = rootView.findViewById(R.id.reviewsRVContainer);
      if (reviewsRVContainer == null) {
        break missingId;
      }

      missingId = "reviewsRecyclerView";
      RecyclerView reviewsRecyclerView = rootView.findViewById(R.id.reviewsRecyclerView);
      if (reviewsRecyclerView == null) {
        break missingId;
      }

      missingId = "startVerticalGuideline";
      Guideline startVerticalGuideline = rootView.findViewById(R.id.startVerticalGuideline);
      if (startVerticalGuideline == null) {
        break missingId;
      }

      // thisweek is also required, although no field keeps it.
      missingId = "thisweek";
      TextView thisweek = rootView.findViewById(R.id.thisweek);
      if (thisweek == null) {
        break missingId;
      }

      missingId = "todayReadsCardView";
      MaterialCardView todayReadsCardView = rootView.findViewById(R.id.todayReadsCardView);
      if (todayReadsCardView == null) {
        break missingId;
      }

      missingId = "todayTextView";
      TextView todayTextView = rootView.findViewById(R.id.todayTextView);
      if (todayTextView == null) {
        break missingId;
      }

      missingId = "todayValueTextView";
      TextView todayValueTextView = rootView.findViewById(R.id.todayValueTextView);
      if (todayValueTextView == null) {
        break missingId;
      }

      missingId = "topHorizontalGuideline";
      Guideline topHorizontalGuideline = rootView.findViewById(R.id.topHorizontalGuideline);
      if (topHorizontalGuideline == null) {
        break missingId;
      }

      // Last check; control reaches the return only if usernameTextView is found as well.
      missingId = "usernameTextView";
      TextView usernameTextView = rootView.findViewById(R.id.usernameTextView);
      if (usernameTextView == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded. The arguments must follow the
      // constructor's parameter order, because swapping two of the same type would still compile
      // but store the wrong views.
      return new UserProfileBinding((NestedScrollView) rootView, analyticsProgressDiviver,
          badgeIconCardView, badgeIconImageView, badgeTextView, bookReviewsDiviver,
          bookReviewsEmptyTV, bookReviewsTextView, booksRecyclerView, bottomHorizontalGuideline,
          chart, containerLinearLayout, endVerticalGuideline, ic30days, icLifetime, icToday,
          lifetimeReadsCardView, lifetimeTextView, lifetimeValueTextView, linearLayout,
          monthDaysValueTextView, monthReadsCardView, monthTextView, nameTextView,
          profileCircleImageView, readingAnalyticsTextView, readingProgressDiviver,
          readingProgressEmptyTV, readingProgressRVContainer, readingProgressTextView,
          reviewsRVContainer, reviewsRecyclerView, startVerticalGuideline, thisweek,
          todayReadsCardView, todayTextView, todayValueTextView, topHorizontalGuideline,
          usernameTextView);
    }
    // Reached only through a break, so missingId is the name of the view whose lookup returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
