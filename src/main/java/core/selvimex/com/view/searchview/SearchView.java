/*
 * A search box built from an inflated layout that holds a text field and a clear button, with an
 * optional hint taken from XML. It reports to two optional listeners: the current text whenever it
 * changes, and the query when the keyboard's search action is pressed. The constructors store the
 * attribute set so that init can read the hint before the layout is built and the hint applied.
 */
package core.selvimex.com.view.searchview;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;


public class SearchView extends FrameLayout {

    public interface SearchActionListener {
        void onSearchAction(String query);
    }

    public interface InputChangedListener {
        void onInputChanged(String text);
    }

    /**
     * Null when the view is built from code, in which case no hint is set.
     */
    private AttributeSet attrs;
    private EditText editText;
    private View clearButton;
    private SearchActionListener searchActionListener;
    private InputChangedListener inputChangedListener;
    /**
     * The text as it was before the latest edit, used as a fallback when the edited text is not
     * available.
     */
    private String previousText;
    private String hint;

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init();
    }

    private void buildView() {
        // Inflated without a parent and attached at the end with addView.
        View inflater = FrameLayout.inflate(getContext(), R.layout.searchview, null);
        editText = (EditText) inflater.findViewById(ResourceIds.searchview_input);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the search action is consumed; any other action returns false, so the text
                // field handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchActionListener != null) {
                        searchActionListener.onSearchAction(getQuery());
                    }
                    handled = true;
                }
                return handled;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    previousText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button's empty text also passes through here, so the listener receives
                // an empty string when the field is cleared.
                if (inputChangedListener != null) {
                    String text = previousText;
                    if (editable != null) {
                        text = editable.toString();
                    }
                    inputChangedListener.onInputChanged(text);
                }
            }
        });
        editText.setHint(hint);
        clearButton = inflater.findViewById(ResourceIds.searchview_clear_btn);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the text watcher like typing does, so the input listener hears
                // the cleared text.
                editText.setText("");
            }
        });
        addView(inflater);
    }

    private void init() {
        // The hint must be read first, because buildView applies it.
        readAttributes();
        buildView();
    }

    private void readAttributes() {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchView);
            try {
                String localHint = a.getString(R.styleable.SearchView_ew_hint);
                if (localHint != null) {
                    hint = localHint;
                }
            } finally {
                a.recycle();
            }
        }
    }

    public String getQuery() {
        // Returns an empty string rather than null when the field has no text object.
        String query = "";
        Editable editable = editText.getText();
        if (editable != null) {
            query = editable.toString();
        }
        return query;
    }

    public void setInputChangedListener(InputChangedListener inputChangedListener) {
        this.inputChangedListener = inputChangedListener;
    }

    public void setSearchActionListener(SearchActionListener searchActionListener) {
        this.searchActionListener = searchActionListener;
    }

}
