/*
 * Click handler with two unrelated branches chosen by index, whose three Object fields are cast
 * differently in each branch. Index 0 is the accept button of the alarm time dialog: it copies the
 * two pickers into ActivityDespertador's static hour and minute, saves them and shows them as
 * HH:MM. Any other index toggles a group in a flat favorites list. It first folds the first item
 * with an empty children list by moving the type 1 rows after it into that list. If the clicked
 * group held children, it then splices them back in after it, reports each change to
 * FavoritesManager's groupsAdapter and scrolls to the clicked group.
 */
package app.ui.controls;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.favorites.FavoritesManager;
import app.model.StationRef;
import brivorio.miradio.activities.ActivityDespertador;
import settings.AppSettings;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Branch 0 expects (ActivityDespertador, NumberPicker, NumberPicker) and any other index
     * expects (StationRef, ArrayList of StationRef, Context); a mismatch throws
     * ClassCastException.
     */
    public final int index;
    public final Object activity;
    public final Object picker;
    public final Object data;

    public DialogActionClickListener(Object activity, Object picker, Object data, int index) {
        this.index = index;
        this.activity = activity;
        this.picker = picker;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        Object data = this.data;
        Object picker = this.picker;
        Object activity = this.activity;
        switch (i) {
            case 0:
                ActivityDespertador activityDespertador = (ActivityDespertador) activity;
                NumberPicker hourPicker = (NumberPicker) picker;
                NumberPicker minutePicker = (NumberPicker) data;
                int hour = ActivityDespertador.alarmHour;
                activityDespertador.getClass();
                // The static fields are set before saveAlarmTime so both hold the same values; the
                // label then shows 7 and 5 as 07:05.
                ActivityDespertador.alarmHour = hourPicker.getValue();
                ActivityDespertador.alarmMinute = minutePicker.getValue();
                activityDespertador.saveAlarmTime(ActivityDespertador.alarmHour, ActivityDespertador.alarmMinute);
                activityDespertador.textHora.setText(MessageFormat.format("{0}:{1}", new Object[]{String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(hourPicker.getValue())}), String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(minutePicker.getValue())})}));
                return;
            default:
                StationRef stationRef = (StationRef) activity;
                ArrayList arrayList = (ArrayList) picker;
                Context context = (Context) data;
                // Read before the fold loop, which can fill the clicked group's children if it is
                // the first item with an empty list; isEmpty then records that it was open, so
                // only the fold is reported.
                boolean isEmpty = stationRef.children.isEmpty();
                int removedCount = 0;
                int collapsedIndex = 0;
                boolean collapsed = false;
                // Collapse the first open group by moving its following child rows into it
                Iterator iterator = arrayList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    StationRef previous = (StationRef) iterator.next();
                    if (previous.children.isEmpty()) {
                        previous.children = new ArrayList<>();
                        // Rows are taken while the next one has type 1, so a group at 2 with type
                        // 1 rows at 3 and 4 moves both and removedCount becomes 2. indexOf stays
                        // the same because only rows after previous are removed.
                        while (arrayList.size() > arrayList.indexOf(previous) + 1 && ((StationRef) arrayList.get(arrayList.indexOf(previous) + 1)).type == 1) {
                            previous.children.add((StationRef) arrayList.remove(arrayList.indexOf(previous) + 1));
                            removedCount++;
                        }
                        collapsed = true;
                        // collapsedIndex is the first removed position, and the folded group row
                        // itself sits at collapsedIndex - 1.
                        collapsedIndex = arrayList.indexOf(previous) + 1;
                        // Leaving right after the list was changed means the iterator is never
                        // advanced over a modified list.
                        break;
                    }
                }
                // Taken after the fold, so this is the clicked group's position in the shortened
                // list.
                int indexOf = arrayList.indexOf(stationRef);
                if (isEmpty) {
                    FavoritesManager manager = FavoritesManager.getInstance();
                    RecyclerView.Adapter collapsedAdapter = manager.groupsAdapter;
                    if (collapsedAdapter != null) {
                        collapsedAdapter.notifyItemChanged(collapsedIndex - 1);
                        manager.groupsAdapter.notifyItemRangeRemoved(collapsedIndex, removedCount);
                    }
                } else {
                    int insertStart = indexOf + 1;
                    Iterator childIterator = stationRef.children.iterator();
                    int insertPosition = insertStart;
                    while (childIterator.hasNext()) {
                        // Children go back directly after the group in their stored order, so a
                        // group at 1 with three children fills positions 2, 3 and 4.
                        arrayList.add(insertPosition, childIterator.next());
                        insertPosition++;
                    }
                    // An empty children list marks the group as open, so the next fold loop can
                    // pick it.
                    stationRef.children.clear();
                    if (collapsed) {
                        FavoritesManager manager = FavoritesManager.getInstance();
                        // insertPosition - indexOf - 1 equals the number of children inserted,
                        // e.g. 5 - 1 - 1 = 3.
                        int insertedCount = insertPosition - indexOf - 1;
                        RecyclerView.Adapter collapsedAdapter = manager.groupsAdapter;
                        if (collapsedAdapter != null) {
                            // Removal is reported before insertion, matching the order in which
                            // the list was changed, since indexOf was measured after the removal.
                            collapsedAdapter.notifyItemChanged(collapsedIndex - 1);
                            manager.groupsAdapter.notifyItemRangeRemoved(collapsedIndex, removedCount);
                        }
                        RecyclerView.Adapter expandedAdapter = manager.groupsAdapter;
                        if (expandedAdapter != null) {
                            expandedAdapter.notifyItemChanged(indexOf);
                            manager.groupsAdapter.notifyItemRangeInserted(insertStart, insertedCount);
                        }
                    } else {
                        FavoritesManager manager = FavoritesManager.getInstance();
                        int insertedCount = insertPosition - indexOf - 1;
                        RecyclerView.Adapter expandedAdapter = manager.groupsAdapter;
                        if (expandedAdapter != null) {
                            expandedAdapter.notifyItemChanged(indexOf);
                            manager.groupsAdapter.notifyItemRangeInserted(insertStart, insertedCount);
                        }
                    }
                }
                FavoritesManager manager = FavoritesManager.getInstance();
                manager.getClass();
                // Scrolls with the layout manager that matches the grid setting and puts the
                // clicked group at the top; a null manager skips scrolling.
                if (AppSettings.getInstance().isGridView(context)) {
                    LinearLayoutManager gridManager = manager.favGridManager;
                    if (gridManager != null) {
                        gridManager.scrollToPositionWithOffset(indexOf, 0);
                        return;
                    }
                    return;
                }
                LinearLayoutManager linearManager = manager.favLinearManager;
                if (linearManager != null) {
                    linearManager.scrollToPositionWithOffset(indexOf, 0);
                    return;
                }
                return;
        }
    }
}
