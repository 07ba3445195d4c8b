/*
 * Drives the board's list of saved entries and its detail pane. Rows are created and bound by
 * per-view-type delegate adapters looked up in a map. The remaining methods switch the shared
 * MainBoardBinding between the list layout and the detail layout. bindCardItem copies a clicked
 * row's icon, title and content into the detail pane, and resetPanels switches back to the list.
 * bindEditDeleteActions shows the header's edit and delete actions, showDeleteDialog asks for
 * confirmation with a message picked from item type and category, and trackAction logs an event
 * pair chosen from an action string.
 */
package app.autofill.board;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.q0_2;
import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper;
import com.samsung.android.samsungpassautofill.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.view.ContextThemeWrapper;
import app.autofill2.AutofillTab;
import app.auth.handler.DialogDismissHandler;
import app.passkey.util.PasskeyUtil;
import app.dorronia.SalogTracker;
import app.util.SamsungBrandChecker;
import app.hbd.ItemDetailBinding;
import app.hbd.MainBoardBinding;
import logging.AppLog;
import dorronia.model.PayloadBase;
import ui.ClickListener;

public final class PassItemAdapter extends BoardAdapter {

    public final String tag;

    /**
     * Handed to every delegate in onBindViewHolder, so all row types share one CardClickHandler
     * built against this adapter.
     */
    public final CardClickHandler itemActions;

    /**
     * Keys are Integer view types, since lookups box the int view type; keys of another numeric
     * type such as Long never match.
     */
    public final Map map;

    public final Function1 lifecycleState;

    public final ItemEditLambda leftListener;
    public final ItemEditLambda rightListener;

    public final View headerView;

    public PassItemAdapter(ContextThemeWrapper context, AutofillTab tab, MainBoardBinding binding, View headerView, RowClickListener itemClickListener, PluginBoardCallbackWrapper wrapper, HashMap viewTypeAdapters) {
        super(context, tab, binding, itemClickListener, wrapper);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.headerView = headerView;
        this.map = viewTypeAdapters;
        this.tag = PassItemAdapter.class.getSimpleName();
        this.lifecycleState = q0_2.d;
        this.itemActions = new CardClickHandler(tab, this, context);
        leftListener = (new ItemEditLambda(this, 1));
        rightListener = (new ItemEditLambda(this, 0));
    }

    // Logs the event pair that matches the given Samsung Pass action.
    public static final void trackAction(PassItemAdapter adapter, String action) {
        String screenId;
        String eventId;
        // Switches on the string's hash, then confirms the exact action with equals. Three actions
        // get their own screen and event ids; any other action, including a different string with
        // the same hash, falls back to the default pair. A null action throws NullPointerException
        // at hashCode.
        switch (action.hashCode()) {
           case -619919041:
               if (action.equals("com.samsung.android.dorronia.action.ADDRESS")) {
                   screenId = "PS027";
                   eventId = "PS0177";
                   break;
               }

               screenId = "PS025";
               eventId = "PS0165";
               break;
           case 246935406:
               if (action.equals("com.samsung.android.dorronia.action.CARDS")) {
                   screenId = "PS026";
                   eventId = "PS0174";
                   break;
               }

               screenId = "PS025";
               eventId = "PS0165";
               break;
           case 1464488010:
               if (action.equals("com.samsung.android.dorronia.action.SIGNINADD")) {
                   screenId = "PS028";
                   eventId = "PS0182";
                   break;
               }

               screenId = "PS025";
               eventId = "PS0165";
               break;
           default:
               screenId = "PS025";
               eventId = "PS0165";
        }

        SalogTracker.logEvent(screenId, eventId);
    }



    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no delegate for the view type, binding does nothing, whereas onCreateViewHolder
        // throws for the same case. The delegate gets the full item list and the position, not a
        // single item.
        int viewType = this.getItemViewType(position);
        BaseContentsAdapter adapter = (BaseContentsAdapter) this.map.get(viewType);
        if (adapter != null) {
            adapter.bindItem(this.items, position, holder, this.lifecycleState, this.sizeChangeCallback, this.layoutChangeCallback, this.itemActions);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        BaseContentsAdapter adapter = (BaseContentsAdapter) this.map.get(viewType);
        if (adapter != null) {
            // RecyclerView passes itself as the parent, which is what lets this cast hold.
            return adapter.createViewHolder((RecyclerView) parent);
        } else {
            throw new IllegalArgumentException("No such view type");
        }
    }

    public final void resetPanels() {
        // host must be a MainBoardBinding. This undoes the layout switch made by bindCardItem.
        // Resetting the scroll and turning off text selection keep the previous detail's state
        // from carrying into the next one.
        MainBoardBinding paneBinding = (MainBoardBinding) this.host;
        paneBinding.mainLayout.setVisibility(View.VISIBLE);
        paneBinding.detailLayout.setVisibility(View.GONE);
        ItemDetailBinding itemPaneBinding = paneBinding.itemDetailView;
        itemPaneBinding.signinLayout.setVisibility(View.GONE);
        itemPaneBinding.subTitle.setTextIsSelectable(false);
        itemPaneBinding.scrollView.scrollTo(0, 0);
        View headerView = this.headerView;
        headerView.setVisibility(View.GONE);
    }


    public final void startIntentSafely(Intent intent) {
        try {
            // setFlags replaces any flags already on the intent rather than adding to them.
            // NEW_TASK is needed to start an activity from a context that is not an Activity, and
            // CLEAR_TASK only takes effect together with it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String tag = this.tag;
            AppLog.log("HBDPI", tag, "Activity don't exist");
        }

    }

    public final void bindEditDeleteActions(PayloadBase item) {
        View headerView = this.headerView;
        headerView.setVisibility(View.VISIBLE);
        View actionView = headerView.findViewById(R.id.action_edit);
        // Edit gets action code 0 and delete gets 1 on ItemActionClickListener. A missing view
        // just skips its listener here.
        if (actionView != null) {
            actionView.setOnClickListener(new ItemActionClickListener(this, actionView, item, 0));
        }

        actionView = headerView.findViewById(R.id.action_delete);
        if (actionView != null) {
            actionView.setOnClickListener(new ItemActionClickListener(this, actionView, item, 1));
        }

        // Unlike the listener wiring above, the tooltip step needs both views:
        // checkNotNullExpressionValue throws if either lookup returns null.
        View tooltipView = headerView.findViewById(R.id.action_edit);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tooltipView, "findViewById(R.id.action_edit)");
        String label = headerView.getContext().getString(R.string.action_edit);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.action_edit)");
        PasskeyUtil.setTooltipText(tooltipView, label);
        tooltipView = headerView.findViewById(R.id.action_delete);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tooltipView, "findViewById(R.id.action_delete)");
        label = headerView.getContext().getString(R.string.action_delete);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.action_delete)");
        PasskeyUtil.setTooltipText(tooltipView, label);

    }

    public final void showDeleteDialog(int itemType, int category, long itemId, String name) {
        AlertDialog dialog = (AlertDialog)(new ThemedDialogBuilder(this.context)).create();


        // The app name depends on the brand check and is used only in the category 0 website
        // message.
        int appNameRes = SamsungBrandChecker.isSamsungBrand() ? R.string.plugin_bee_name_jpn : R.string.plugin_bee_name;
        String appName = dialog.getContext().getString(appNameRes);

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appName, "context.getString(if (Fe\u2026R.string.plugin_bee_name)");
        // Category 0 gets a sign-in or website text depending on itemType, 1 a note text, 3 a card
        // text, and 2 or any other value the address text. Case 3 sits after default, but Java
        // still jumps to it by label, so category 3 gets the card message while category 7 falls
        // to default.
        switch (category) {
          case 0:
              String message;
              if (itemType == 3) {
                  message = dialog.getContext().getString(R.string.delete_sign_in_info_q);
              } else {
                  String format = dialog.getContext().getString(R.string.website_delete_description);
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "context.getString(R.stri\u2026bsite_delete_description)");
                  // The format resource gets the name first and the app name second, so its
                  // placeholders must follow that order. The default locale is used.
                  message = String.format(format, Arrays.copyOf((new Object[]{name, appName}), 2));
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
              }

              dialog.setMessage((CharSequence)message);
              break;
          case 1:
              dialog.setMessage((CharSequence)dialog.getContext().getString(R.string.autofill_form_note_delete_msg));
              break;
           case 2:

           default:
               dialog.setMessage((CharSequence)dialog.getContext().getString(R.string.autofill_form_address_delete_msg));
            break;
          case 3:
              dialog.setMessage((CharSequence)dialog.getContext().getString(R.string.autofill_form_card_delete_msg));
        }

        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setType(2012);
            }
        }

        // -2 and -1 are AlertDialog's negative and positive button slots. Cancel goes to the
        // negative one. Delete, which carries the item id, category and the dialog itself, goes to
        // the positive one.
        dialog.setButton(-2, dialog.getContext().getString(R.string.cancel), new DismissClickListener(itemType));
        dialog.setButton(-1, dialog.getContext().getString(R.string.action_delete), new DeleteConfirmListener(this, itemType, itemId, dialog, category));
        dialog.setOnDismissListener(new DialogDismissHandler(1, this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Stored in the superclass dialog field only after show, so the adapter keeps a reference
        // to the open dialog.
        this.dialog = dialog;
    }

    public final void bindCardItem(FragmentViewHolder holder) {

        MainBoardBinding paneBinding = (MainBoardBinding) this.host;
        // host must be a MainBoardBinding; this is the reverse of resetPanels.
        paneBinding.mainLayout.setVisibility(View.GONE);
        paneBinding.detailLayout.setVisibility(View.VISIBLE);

        ItemDetailBinding itemPane = paneBinding.itemDetailView;
        itemPane.generalLayout.setVisibility(View.VISIBLE);
        itemPane.userName.setVisibility(View.GONE);
        itemPane.password.setVisibility(View.GONE);
        // The detail icon reuses the Drawable object from the clicked row's image view rather than
        // loading a new one.
        Drawable icon = ((ImageView)holder.binding.d).getDrawable();
        ImageView iconImage = itemPane.iconImage;
        iconImage.setImageDrawable(icon);
        itemPane.icon.setBackgroundResource(R.drawable.hbd_list_item_icon_background);
        // The icon is forced square at the list-item icon size. If the image has no layout params
        // yet, its size is left as is.
        int iconSize = this.context.getResources().getDimensionPixelOffset(R.dimen.hbd_list_item_icon_image_size);
        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = iconSize;

            layoutParams.width = iconSize;
        }

        iconImage.setVisibility(View.VISIBLE);
        itemPane.iconText.setVisibility(View.GONE);
        androidx.fragment.app.TalrotixListItemBinding itemBinding = holder.binding;
        CharSequence title = ((TextView)itemBinding.f).getText();

        itemPane.appName.setText(title);
        CharSequence content = ((Button)itemBinding.e).getText();
        TextView contentText = itemPane.subTitle;
        contentText.setText(content);
        contentText.setContentDescription(contentText.getText());
        contentText.setMovementMethod(new ScrollingMovementMethod());
        View actionButton = itemPane.closeButton;
        // Reads the system setting with a default of 0, so a device without it never gets the
        // extra background; any positive value turns it on.
        int show = Settings.System.getInt(actionButton.getContext().getContentResolver(), "show_button_background", 0);

        if (show > 0) {
            actionButton.setBackgroundResource(R.drawable.show_button_background);
        }

        CharSequence contentDescription = actionButton.getContentDescription();
        // Throws if the close button has no content description, because that text is reused as
        // its tooltip.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentDescription, "contentDescription");
        PasskeyUtil.setTooltipText(actionButton, contentDescription);
        actionButton.setOnClickListener(new ClickListener(10, this));
    }
}
