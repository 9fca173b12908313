package nz.co.garlerex.android.movie.abc.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Expandable TextView control.
 */
public class ExpandableTextView extends TextView {

  //region Members

  private static final int MAXMODE_LINES = 1;

  /** Animation duration in milliseconds. */
  private long animationDuration;

  /** Number of lines shown while collapsed. */
  private int maxEllipsizedLines;

  /** Ellipsized state. */
  private int isEllipsized = -1;

  /** Expanded TextView state. */
  boolean expanded;

  /** Animation is in progress. */
  boolean animating;

  /** Collapsed view height, measured before expanding. */
  private int originalHeight;

  /** Interpolator used for the expand animation. */
  private TimeInterpolator expandInterpolator;

  /** Interpolator used for the collapse animation. */
  private TimeInterpolator collapseInterpolator;

  /** Button to perform click to expand the TextView */
  private View expandButton;

  /** Button to perform click to collapse the TextView */
  private View collapseButton;

  /** Resource id for {@link #expandButton} */
  private int expandButtonId;

  /** Resource id for {@link #collapseButton} */
  private int collapseButtonId;

  /** Listener for callback events. */
  private OnExpandListener onExpandListener;

  /**
   * Line limit read once at construction. Restored on configuration change. Expand and collapse do
   * nothing while it is negative.
   */
  private final int maxLines;

  //endregion

  //region Construction

  public ExpandableTextView(final Context context) {
    this(context, null);
  }

  public ExpandableTextView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    //noinspection resource
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyle, 0);
    // Defaults to 100 ms when the attribute is absent.
    animationDuration = typedArray.getInt(R.styleable.ExpandableTextView_animationDuration, 100);
    collapseButtonId = typedArray.getResourceId(R.styleable.ExpandableTextView_collapseButtonId, 0);
    expandButtonId = typedArray.getResourceId(R.styleable.ExpandableTextView_expandButtonId, 0);
    maxLines = getMaxLines();

    // With an expand button, the collapsed view keeps one line fewer by default. For example,
    // maxLines 4 gives 3 collapsed lines. Without a button it keeps all 4.
    int defaultSize = expandButtonId != 0 ? (maxLines - 1) : maxLines;
    maxEllipsizedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxEllipsizedLines, defaultSize);
    typedArray.recycle();

    expandInterpolator = new AccelerateDecelerateInterpolator();
    collapseInterpolator = new AccelerateDecelerateInterpolator();
  }

  //endregion

  //region View Overrides

  /**
   * Manage the visibility of the buttons
   */
  private void updateButtonVisibility() {
    // isEllipsized has three states: -1 means not yet checked, 0 means the text fits, and
    // MAXMODE_LINES means the text is truncated.
    if (isEllipsized == MAXMODE_LINES) {
      // The view is ellipsized but...
      switch (getVisibility()) {
      case VISIBLE:
        // ...the view is VISIBLE so show the button matching the current state
        setButtonVisibility(expanded ? GONE : VISIBLE, expanded ? VISIBLE : GONE);
        break;
      case INVISIBLE:
        // ...the view is INVISIBLE so make the button matching the current state INVISIBLE
        setButtonVisibility(expanded ? GONE : INVISIBLE, expanded ? INVISIBLE : GONE);
        break;
      case GONE:
        // ...the view is GONE so make all buttons GONE too
        setButtonVisibility(GONE, GONE);
        break;
      default:
        break;
      }
    } else {
      // The view is not ellipsized so make all buttons  GONE too
      setButtonVisibility(GONE, GONE);
    }
  }

  /**
   * Set the buttons the VISIBILITY value declared.
   */
  private void setButtonVisibility(final int expandButtonVisibility, final int collapseButtonVisibility) {
    if (expandButton != null) {
      expandButton.setVisibility(expandButtonVisibility);
    }
    if (collapseButton != null) {
      collapseButton.setVisibility(collapseButtonVisibility);
    }
  }

  /**
   * Runs its check only while isEllipsized is -1 and a Layout exists. Returns true only when
   * truncation was found and the collapsed or expanded line limit was applied.
   */
  private boolean tryConfigureEllipsizing() {
    boolean wasChanged = false;

    if (isEllipsized == -1) {
      final Layout layout = getLayout();

      if (layout != null) {
        final int lineCount = layout.getLineCount();

        int ellipsizedLines = 0;
        if (lineCount > 0) {
          ellipsizedLines = 0;
          // Stops at the first line carrying an ellipsis, because only whether truncation exists
          // matters, not how much.
          for (int asdf = 0; asdf < lineCount; ++asdf) {
            ellipsizedLines += layout.getEllipsisCount(asdf);
            if (ellipsizedLines > 0) {
              break;
            }
          }
        }

        if (ellipsizedLines > 0) {
          isEllipsized = MAXMODE_LINES;

          // Keeps the current state when truncation is re-detected, for example after new text
          // arrives while expanded.
          if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
          } else {
            setMaxLines(maxEllipsizedLines);
          }

          updateButtonVisibility();
          wasChanged = true;
        } else {
          isEllipsized = 0;
          updateButtonVisibility();
        }
      }
    }

    return wasChanged;
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Must follow super.onMeasure, because the Layout used by the check only exists after
    // measuring.
    tryConfigureEllipsizing();
  }

  @Override
  protected void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Reset the isEllipsized value so TryConfigureEllipsizing will update the height
    isEllipsized = -1;
    // If the TextView was expanded before, reset it to the maximum number of lines it can have
    if (getMaxLines() != maxLines) {
      // Detection then runs against the full configured limit rather than the collapsed one.
      setMaxLines(maxLines);
    }

    // Clears any fixed pixel height left by an animation, so the next measure wraps the text
    // again.
    wrapContent();
  }

  private void wrapContent() {
    final ViewGroup.LayoutParams params = getLayoutParams();
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    setLayoutParams(params);
    if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      setLayoutParams(params);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The lookup happens only once, so re-attaching does not replace the button or add listeners
    // twice.
    if (collapseButtonId != 0 && collapseButton == null) {
      // The button must be a descendant of the parent ViewGroup. The result is used without a null
      // check.
      collapseButton = ((ViewGroup) getParent()).findViewById(collapseButtonId);
      collapseButton.setVisibility(GONE);
      collapseButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          collapse();
        }
      });
    }

    if (expandButtonId != 0 && expandButton == null) {
      expandButton = ((ViewGroup) getParent()).findViewById(expandButtonId);
      expandButton.setVisibility(isEllipsized == MAXMODE_LINES ? VISIBLE : GONE);
      expandButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          expand();
        }
      });
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void setVisibility(final int visibility) {
    super.setVisibility(visibility);
    updateButtonVisibility();
  }

  @Override
  public void setText(CharSequence charSequence, BufferType bufferType) {
    // Reset before setting the text, so the next measure re-checks truncation for the new text.
    isEllipsized = -1;
    // While expanded, the check runs against the configured limit, so truncation can be found.
    if (expanded && getMaxLines() != maxLines) {
      setMaxLines(maxLines);
    }
    super.setText(charSequence, bufferType);
  }

  @Override
  public boolean performClick() {
    boolean result;
    if (isEllipsized == MAXMODE_LINES) {
      // When truncated, the click still reaches click listeners, then toggles, and is always
      // reported as handled.
      super.performClick();
      toggle();
      result = true;
    } else {
      result = super.performClick();
    }
    return result;
  }

  //endregion

  //region Public Methods

  /**
   * Toggles the expand state of the textView depending on the current state. If expanded, it will collapse,
   * and vice-versa
   *
   * @return {@code true} if the state was toggled, {@code false} otherwise
   */
  public boolean toggle() {
    return expanded ? collapse() : expand();
  }

  /**
   * Expands the TextView part if it is collapsed
   *
   * @return {@code true} if the expand operation was executed, {@code false} otherwise
   */
  public boolean expand() {

    boolean result = false;

    // Ignored unless the text is truncated, collapsed, has a line limit and no animation is
    // running. This makes taps during an animation no-ops.
    if (isEllipsized == MAXMODE_LINES && !expanded && maxLines >= 0 && !animating) {
      if (onExpandListener != null) {
        onExpandListener.onExpand(this);
      }

      // Buttons switch immediately rather than when the animation ends.
      setButtonVisibility(GONE, VISIBLE);

      if (animationDuration > 0) {

        animating = true;

        // Exact current width with unspecified height measures the natural height under the
        // collapsed limit. That height is kept for collapse to return to.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        originalHeight = getMeasuredHeight();

        setMaxLines(Integer.MAX_VALUE);

        // Measuring again with no limit gives the target height. For example, 3 lines of 20 px
        // grow to 10 lines: the animation runs from 60 to 200 px.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        final int heightBeforeAnimation = originalHeight;
        final int heightAfterAnimation = getMeasuredHeight();

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(heightBeforeAnimation, heightAfterAnimation);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(final ValueAnimator animation) {
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Text is already laid out in full. Each frame fixes the pixel height, so the growing
            // height reveals more lines.
            layoutParams.height = (Integer) animation.getAnimatedValue();
            setLayoutParams(layoutParams);
          }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(final Animator animation) {
            // Flipped only at the end. Until then, animating blocks both expand and collapse.
            expanded = true;
            animating = false;

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Returns to WRAP_CONTENT so later text or width changes size the view normally.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
          }
        });

        valueAnimator.setInterpolator(expandInterpolator);
        valueAnimator.setDuration(animationDuration).start();
      } else {
        setMaxLines(Integer.MAX_VALUE);
        expanded = true;
      }

      result = true;
    }

    return result;
  }

  /**
   * Collapses the TextView part if it is expanded
   *
   * @return {@code true} if the collapse operation was executed, {@code false} otherwise
   */
  public boolean collapse() {

    boolean result = false;
    if (isEllipsized == MAXMODE_LINES && expanded && maxLines >= 0 && !animating) {
      if (onExpandListener != null) {
        onExpandListener.onCollapse(this);
      }

      setButtonVisibility(VISIBLE, GONE);

      if (animationDuration > 0) {

        animating = true;

        // Shrinks from the current height to the height recorded by the last animated expand.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(getMeasuredHeight(), originalHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(final ValueAnimator animation) {
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            setLayoutParams(layoutParams);
          }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(final Animator animation) {
            // The line limit drops only after shrinking, so the text stays laid out in full while
            // the height animates.
            setMaxLines(maxEllipsizedLines);

            expanded = false;
            animating = false;

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
          }
        });

        valueAnimator.setInterpolator(collapseInterpolator);
        valueAnimator.setDuration(animationDuration).start();
      } else {
        setMaxLines(maxEllipsizedLines);
        expanded = false;
      }

      result = true;
    }

    return result;
  }

  /**
   * @param animationDuration - Animation duration in milliseconds.  Use zero to forgo animation.
   */
  public void setAnimationDuration(final long animationDuration) {
    // Zero or a negative value skips animation, and the state changes at once.
    this.animationDuration = animationDuration;
  }

  /**
   * Set a listener that receives callbacks when a {@link ExpandableTextView} is expanded or collapsed.
   *
   * @param onExpandListener - Listener to receive callbacks on
   */
  public void setOnExpandListener(final OnExpandListener onExpandListener) {
    this.onExpandListener = onExpandListener;
  }

  /**
   * @return Listener that receives callbacks when {@link ExpandableTextView} is expanded or collapsed.
   */
  public OnExpandListener getOnExpandListener() {
    return onExpandListener;
  }

  public interface OnExpandListener {
    void onExpand(ExpandableTextView expandableTextView);

    void onCollapse(ExpandableTextView expandableTextView);
  }

  /**
   * @param interpolator - TimeInterpolator that controls the speed of animation
   */
  public void setInterpolator(final TimeInterpolator interpolator) {
    expandInterpolator = interpolator;
    collapseInterpolator = interpolator;
  }

  /**
   * @param expandInterpolator - TimeInterpolator that controls the speed of animation
   */
  public void setExpandInterpolator(final TimeInterpolator expandInterpolator) {
    this.expandInterpolator = expandInterpolator;
  }

  /**
   * @return -TimeInterpolator that controls the speed of the expand animation
   */
  public TimeInterpolator getExpandInterpolator() {
    return expandInterpolator;
  }

  /**
   * @param collapseInterpolator - TimeInterpolator that controls the speed of animation
   */
  public void setCollapseInterpolator(final TimeInterpolator collapseInterpolator) {
    this.collapseInterpolator = collapseInterpolator;
  }

  /**
   * @return - TimeInterpolator that controls the speed of the collapse animation
   */
  public TimeInterpolator getCollapseInterpolator() {
    return collapseInterpolator;
  }

  /**
   * @return {@link #expanded}
   */
  public boolean isExpanded() {
    return expanded;
  }

  //endregion
}
