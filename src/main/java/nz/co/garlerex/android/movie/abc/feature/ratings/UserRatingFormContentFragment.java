/*
 * Hosts a three-part rating form (movie, experience, food) where every star or comment change in a
 * section is forwarded to the injected presenter, and the presenter drives the form back through
 * the view methods: it shows or hides bars and comment fields, fills scores and comments, sets
 * titles, toggles the done button, swaps between the form and a loading view, asks about
 * discarding changes and finishes the activity. The booking and film IDs travel through the
 * arguments written by newInstance and are read back in onCreateView, where they go to the
 * presenter along with whether the fragment is being restored. Presenter resume, pause and back
 * handling follow the fragment's own callbacks. The bound view fields are only usable between
 * onCreateView and onDestroyView.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.DetailProviderArguments;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory.FilmDetailProviderType;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.FilmDetailView;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import com.google.inject.Inject;

/**
 * Besides the presenter's view contract, it serves as a stateful progress button by exposing the
 * done button and progress bar, and hideProgress() restores the submit label through the
 * hideProgress(int) overload.
 */
public class UserRatingFormContentFragment extends VistaContentFragment implements IUserRatingView, StatefulProgressButton {

    /**
     * Argument keys carry the class name as a prefix; newInstance writes them and onCreateView
     * reads them back.
     */
    private static final String BOOKING_ID = "UserRatingFormContentFragment.bookingId";
    public static final String TAG = UserRatingFormContentFragment.class.getSimpleName();
    private static final String FILM_ID = "UserRatingFormContentFragment.filmId";

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.rating_movie) RatingsSection mMovieRatingSection;
    @BindView(R.id.rating_experience) RatingsSection mExperienceRatingSection;
    @BindView(R.id.rating_food) RatingsSection mFoodRatingSection;
    @BindView(R.id.film_detail_view) FilmDetailView filmDetailView;
    @BindView(R.id.done_button) Button mDoneButton;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.main_layout) View mMainLayout;
    @BindView(R.id.loading_view) View mLoadingView;
    @BindView(R.id.scroll) View mScrollView;
    @BindView(R.id.loading_text) TextView mLoadingText;

    /**
     * Package-private, unlike the two injected fields below it.
     */
    @Inject IRateMoviePresenter rateMoviePresenter;
    @Inject private FilmDetailProviderFactory mFilmDetailProviderFactory;
    @Inject private RotationManager mRotationManager;
    private Unbinder unbinder;

    /**
     * Either ID may be null, but not both, or onCreateView throws an IllegalStateException.
     */
    public static UserRatingFormContentFragment newInstance(String bookingId, String filmId) {
        Bundle args = new Bundle();
        args.putString(BOOKING_ID, bookingId);
        args.putString(FILM_ID, filmId);

        UserRatingFormContentFragment fragment = new UserRatingFormContentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation is applied from the settings before anything is inflated.
        mRotationManager.setRequestedOrientationFromSettings(getActivity());

        final String bookingId = getArguments().getString(BOOKING_ID);
        final String filmId = getArguments().getString(FILM_ID);

        // Only the case where both IDs are null is rejected, so a booking ID with a null film ID
        // still goes on to setFilmId(null) and to the presenter.
        if (filmId == null && bookingId == null) {
            throw new IllegalStateException("null IDs passed in");
        }

        View view = inflater.inflate(R.layout.rating_form_activity_content_and_layout, container, false);
        // The unbinder is kept so onDestroyView can release these bindings.
        this.unbinder = ButterKnife.bind(this, view);

        setUpFilmDetailsView(filmId);

        // The last argument is true when the fragment is rebuilt from saved state. The listeners
        // are attached after this call, so any score or comment the presenter sets during setView
        // does not come back to it as a change event.
        rateMoviePresenter.setView(this, bookingId, filmId, savedInstanceState != null);

        // The watcher ignores the Editable and reads the section's full comment text, so the
        // presenter always gets the whole current comment.
        mMovieRatingSection.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                rateMoviePresenter.onMovieCommentChanged(mMovieRatingSection.getCommentText());
            }
        });

        mMovieRatingSection.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Math.round turns a fractional star value into a whole score, e.g. 3.5 becomes 4
                // and 2.4 becomes 2; fromUser is ignored, so changes made by setScore are reported
                // as well.
                rateMoviePresenter.onMovieScoreChanged(Math.round(rating));
            }
        });

        mExperienceRatingSection.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                rateMoviePresenter.onExperienceCommentChanged(mExperienceRatingSection.getCommentText());
            }
        });

        mExperienceRatingSection.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rateMoviePresenter.onExperienceScoreChanged(Math.round(rating));
            }
        });

        mFoodRatingSection.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                rateMoviePresenter.onFoodCommentChanged(mFoodRatingSection.getCommentText());
            }
        });

        mFoodRatingSection.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rateMoviePresenter.onFoodScoreChanged(Math.round(rating));
            }
        });

        // Active stars take their colour from a theme attribute of the activity, while inactive
        // stars use a fixed colour resource.
        int activeStarColor = ViewUtils.getColorFromAttribute(R.attr.vistaCJI360YellowDark, getActivity());
        int inactiveStarColor = getResources().getColor(R.color.vistaPaleGrey);

        mMovieRatingSection.setScoreTint(activeStarColor, inactiveStarColor);
        mExperienceRatingSection.setScoreTint(activeStarColor, inactiveStarColor);
        mFoodRatingSection.setScoreTint(activeStarColor, inactiveStarColor);

        mMovieRatingSection.setCommentsHint(getString(R.string.movie_rating_comment_hint));
        mExperienceRatingSection.setCommentsHint(getString(R.string.experience_rating_comment_hint));
        mFoodRatingSection.setCommentsHint(getString(R.string.food_rating_comment_hint));

        // Let the scroll view take touches back from the comment fields
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch on the scroll view clears the request that the comment fields'
                // parents made to block interception; returning false leaves the event to be
                // handled as usual.
                mMovieRatingSection.mComments.getParent().requestDisallowInterceptTouchEvent(false);
                mExperienceRatingSection.mComments.getParent().requestDisallowInterceptTouchEvent(false);
                mFoodRatingSection.mComments.getParent().requestDisallowInterceptTouchEvent(false);

                return false;
            }
        });

        // The loading text is set now but stays hidden until the presenter calls showLoading.
        mLoadingText.setText(R.string.rate_movie_gettingUserInfo);
        mLoadingView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter's resume and pause are called after the fragment's own.
        rateMoviePresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        rateMoviePresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once unbound, the view fields are null, so the presenter must not call the view methods
        // after this.
        unbinder.unbind();
    }

    private void setUpFilmDetailsView(String filmId) {
        filmDetailView.setIsPartOfWizard(false);
        filmDetailView.setShowRatings(true);
        // The detail view always uses the genre provider type, shows ratings and is not part of a
        // wizard.
        filmDetailView.setFilmDetailProvider(mFilmDetailProviderFactory.getFilmDetailProvider(new DetailProviderArguments(FilmDetailProviderType.GenreDetailProvider)));
        filmDetailView.setFilmId(filmId);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides; when it returns false the press is handled here and the keyboard
        // is dismissed.
        boolean goBack = rateMoviePresenter.onBackPressed();
        if (!goBack) {
            hideKeyboard();
        }
        return goBack;
    }

    @OnClick(R.id.done_button)
    public void onDoneClicked() {
        // Clicks are passed on only while the button is enabled, which the presenter controls
        // through setDoneButtonEnabled.
        if (mDoneButton.isEnabled()) {
            rateMoviePresenter.onDonePressed();
        }
    }

    @Override
    public void showMovieScoreBar() {
        mMovieRatingSection.setScoreVisibility(View.VISIBLE);
    }

    @Override
    public void hideMovieScoreBar() {
        mMovieRatingSection.setScoreVisibility(View.GONE);
    }

    @Override
    public void showMovieCommentsField() {
        mMovieRatingSection.setCommentsVisibility(View.VISIBLE);
    }

    @Override
    public void hideMovieCommentsField() {
        mMovieRatingSection.setCommentsVisibility(View.GONE);
    }

    @Override
    public void setMovieComment(String comment) {
        mMovieRatingSection.setCommentsText(comment);
    }

    @Override
    public void setMovieScore(int score) {
        mMovieRatingSection.setScore(score);
    }

    @Override
    public void showExperienceScoreBar() {
        mExperienceRatingSection.setScoreVisibility(View.VISIBLE);
    }

    @Override
    public void hideExperienceScoreBar() {
        mExperienceRatingSection.setScoreVisibility(View.GONE);
    }

    @Override
    public void showExperienceCommentsField() {
        mExperienceRatingSection.setCommentsVisibility(View.VISIBLE);
    }

    @Override
    public void hideExperienceCommentsField() {
        mExperienceRatingSection.setCommentsVisibility(View.GONE);
    }

    @Override
    public void setExperienceComment(String comment) {
        mExperienceRatingSection.setCommentsText(comment);
    }

    @Override
    public void setExperienceScore(int score) {
        mExperienceRatingSection.setScore(score);
    }

    @Override
    public void showFoodScoreBar() {
        mFoodRatingSection.setScoreVisibility(View.VISIBLE);
    }

    @Override
    public void hideFoodScoreBar() {
        mFoodRatingSection.setScoreVisibility(View.GONE);
    }

    @Override
    public void showFoodCommentsField() {
        mFoodRatingSection.setCommentsVisibility(View.VISIBLE);
    }

    @Override
    public void hideFoodCommentsField() {
        mFoodRatingSection.setCommentsVisibility(View.GONE);
    }

    @Override
    public void setFoodComment(String comment) {
        mFoodRatingSection.setCommentsText(comment);
    }

    @Override
    public void setFoodScore(int score) {
        mFoodRatingSection.setScore(score);
    }

    /**
     * The same comment limit applies to all three sections.
     */
    @Override
    public void setMaxCommentLength(int maxLength) {
        mExperienceRatingSection.setMaxCommentLength(maxLength);
        mFoodRatingSection.setMaxCommentLength(maxLength);
        mMovieRatingSection.setMaxCommentLength(maxLength);
    }

    @Override
    public void setDoneButtonEnabled(boolean doneButtonEnabled) {
        mDoneButton.setEnabled(doneButtonEnabled);
    }

    /**
     * The result is set to OK before finishing, and both steps are skipped when the fragment is no
     * longer attached.
     */
    @Override
    public void finish() {
        hideKeyboard();
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void showConfirmDiscardDialog() {
        // The dialog cannot be cancelled, so the user must choose save, discard or cancel, and
        // each choice goes to its matching presenter callback.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.rate_movie_discard_changes_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.rate_movie_discard_changes_save_changes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rateMoviePresenter.onDialogSaveClicked();
                    }
                })
                .setNegativeButton(getString(R.string.rate_movie_discard_changes_discard), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rateMoviePresenter.onDialogDiscardClicked();
                    }
                })
                .setNeutralButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rateMoviePresenter.onDialogCancelClicked();
                    }
                })
                .show();
    }

    @Override
    public void setCurrentMovieScoreText(String currentMovieScoreText) {
        // The header format string takes the presenter's score text, so the section title shows
        // the current score.
        mMovieRatingSection.setTitleText(getString(R.string.rate_movie_movie_rating_header_format, currentMovieScoreText));
    }

    @Override
    public void setCurrentExperienceScoreText(String currentExperienceScoreText) {
        mExperienceRatingSection.setTitleText(getString(R.string.rate_movie_experience_rating_header_format, currentExperienceScoreText));
    }

    @Override
    public void setCurrentFoodScoreText(String currentFoodScoreText) {
        mFoodRatingSection.setTitleText(getString(R.string.rate_movie_food_rating_header_format, currentFoodScoreText));
    }

    @Override
    public void hideProgress() {
        hideProgress(R.string.global_submit);
    }

    /**
     * This needs the fragment to be attached. It does nothing when no view has focus, and with
     * HIDE_NOT_ALWAYS the keyboard is not hidden if the user explicitly forced it open.
     */
    private void hideKeyboard() {
        View currentFocus = getActivity().getCurrentFocus();

        if (currentFocus != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * While loading, the whole main layout is removed from layout instead of being covered by the
     * loading view.
     */
    @Override
    public void showLoading() {
        mMainLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mMainLayout.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * These two getters let the stateful progress button behaviour switch between the done button
     * and the progress bar.
     */
    @Override
    public Button getButton() {
        return this.mDoneButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return this.mProgressBar;
    }
}
