/*
 * Stands in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (the searchable spinner
 * library), which no registry serves. A small replacement written from this app's caller
 * (NoticeReplayActivity's reason list): a Spinner whose click opens a dialog where the items can
 * be filtered by typing and one picked.
 */
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends Spinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    /**
     * Opens the dialog in place of the drop-down: the title, a box whose text filters the
     * adapter's items (their toString, ignoring case, anywhere in the text), the matching items,
     * and the positive button, which closes the dialog. Choosing an item selects it in this
     * spinner and closes the dialog.
     */
    @Override
    public boolean performClick() {
        final List<Object> items = new ArrayList<>();
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(adapter.getItem(i));
            }
        }
        // Position in this spinner's adapter of each item the list shows.
        final List<Integer> positions = new ArrayList<>();
        final ArrayAdapter<Object> listAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, new ArrayList<Object>());
        showMatching("", items, positions, listAdapter);

        EditText search = new EditText(getContext());
        search.setSingleLine(true);
        ListView listView = new ListView(getContext());
        listView.setAdapter(listAdapter);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(listView);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showMatching(s.toString(), items, positions, listAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(positions.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    private static void showMatching(String text, List<Object> items, List<Integer> positions,
                                     ArrayAdapter<Object> listAdapter) {
        String query = text.toLowerCase(Locale.getDefault());
        positions.clear();
        listAdapter.clear();
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i)).toLowerCase(Locale.getDefault()).contains(query)) {
                positions.add(i);
                listAdapter.add(items.get(i));
            }
        }
    }
}
