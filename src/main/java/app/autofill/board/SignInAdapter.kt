/*
 * Binds sign-in rows, one PasswordEntry per position, into holders built from the
 * talrotix_list_item_signin layout. bindItem sets the title and user id and wires the user id to
 * onTextCommit. It wires the password button to a listener that also receives this adapter and
 * onError, and the row root to onItemClick. It then either reports the error line through onError
 * or hides it, depending on whether the entry's id is in selectedIds. The holder must come from
 * createViewHolder, because bindItem casts it to PasswordViewHolder.
 */
package app.autofill.board

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.Function1
import kotlin.Function3
import androidx.viewbinding.ViewBindings
import com.samsung.android.samsungpassautofill.R
import databinding.PasswordItemBinding
import android.view.ContextThemeWrapper
import dorronia.model.PasswordEntry
import app.passkey.util.PasskeyUtil

/**
 * Binds sign-in rows from PasswordEntry items. selectedIds holds the ids of entries whose row shows
 * an error message. Duplicates collapse, and insertion order is kept.
 */
class SignInAdapter(context: ContextThemeWrapper) : BaseContentsAdapter(context) {
    /**
     * Checked only during bindItem, so a change shows only once the affected rows are bound again.
     */
    @JvmField val selectedIds = LinkedHashSet<Any>()

    override fun bindItem(
        items: ArrayList<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: Function1<View, Unit>,
        onTextCommit: FlowCollectorLambda,
        onError: ErrorDisplayAction,
        onItemClick: Function3<Any?, Any?, Any?, Any?>
    ) {
        // items must hold a PasswordEntry at an in-range position; otherwise the index or the cast
        // throws.
        val item = items[position] as PasswordEntry
        val viewHolder = holder as PasswordViewHolder
        val binding = viewHolder.binding
        val serviceTitle = binding.serviceTitle
        serviceTitle.setText(item.title)
        textHighlighter.invoke(serviceTitle)
        val userIdButton = binding.userIdButton
        userIdButton.setText(item.userId)
        // The description is the localized id label, a comma and a space, then the text just set,
        // so label "ID" with user "u1" gives "ID, u1".
        userIdButton.setContentDescription(userIdButton.getContext().getString(R.string.id) + ", " + userIdButton.getText())
        textHighlighter.invoke(userIdButton)
        userIdButton.setOnClickListener(SuggestionClickListener(onTextCommit, item, position, 3))
        val signInFaviconFrame = binding.signInFaviconFrame
        val signInFaviconImage = binding.signInFaviconImage
        val signInFaviconText = binding.signInFaviconText
        // The favicon frame, image and text views are handed over together, and this method sets
        // none of them itself.
        PasskeyUtil.bindIconView(context, item, signInFaviconFrame, signInFaviconImage, signInFaviconText)
        val passwordButton = binding.passwordButton
        // The button's text is not set in this method, so the description uses whatever text the
        // view already holds when bound.
        passwordButton.setContentDescription(passwordButton.getContext().getString(R.string.website_detail_password) + ", " + passwordButton.getText())
        passwordButton.setOnClickListener(PasswordDecryptClickListener(position, viewHolder, this, item, onTextCommit, onError))
        // An entry whose id is in selectedIds gets onError with the error view, its position and a
        // RemoveFromErrorsAction built from this adapter and the entry. Any other entry has the
        // error view hidden.
        if (selectedIds.contains(item.id)) {
            // show error message for selected item
            onError.invoke(binding.errorMessageView, position, RemoveFromErrorsAction(this, item, 1))
        } else {
            // Hidden explicitly on each such bind because RecyclerView reuses holders, so state an
            // earlier row left on this view does not carry over.
            binding.errorMessageView.setVisibility(View.GONE)
        }
        // The argument order differs from ContentsAdapter's calls: position and holder come first,
        // then the entry and onItemClick.
        binding.root.setOnClickListener(ItemClickListener(position, holder, item, onItemClick))
    }

    override fun createViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.talrotix_list_item_signin, parent, false)
        // id always holds the resource being looked up, so the single throw at the end names the
        // first missing child. If password_button is absent, the nesting stops with id ==
        // R.id.password_button and the message names that view.
        var id = R.id.checkbox_View
        // Lookup order is checkbox, close button, error message, password button, title,
        // show-password checkbox, favicon frame, image, text, then user id. No view after the
        // first missing one is searched.
        val checkboxView = ViewBindings.findChildViewById(view, R.id.checkbox_View) as LinearLayout?
        if (checkboxView != null) {
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById(view, R.id.close_button) as ImageButton?
            if (closeButton != null) {
                id = R.id.error_message_view
                val errorMessage = ViewBindings.findChildViewById(view, R.id.error_message_view) as TextView?
                if (errorMessage != null) {
                    id = R.id.password_button
                    val passwordButton = ViewBindings.findChildViewById(view, R.id.password_button) as Button?
                    if (passwordButton != null) {
                        id = R.id.service_title
                        val serviceTitle = ViewBindings.findChildViewById(view, R.id.service_title) as TextView?
                        if (serviceTitle != null) {
                            id = R.id.showPassword_CB
                            val showPasswordCheckbox = ViewBindings.findChildViewById(view, R.id.showPassword_CB) as CheckBox?
                            if (showPasswordCheckbox != null) {
                                id = R.id.sign_in_favicon_frame
                                val signInFaviconFrame = ViewBindings.findChildViewById(view, R.id.sign_in_favicon_frame) as FrameLayout?
                                if (signInFaviconFrame != null) {
                                    id = R.id.sign_in_favicon_image
                                    val signInFaviconImage = ViewBindings.findChildViewById(view, R.id.sign_in_favicon_image) as ImageView?
                                    if (signInFaviconImage != null) {
                                        id = R.id.sign_in_favicon_text
                                        val signInFaviconText = ViewBindings.findChildViewById(view, R.id.sign_in_favicon_text) as TextView?
                                        if (signInFaviconText != null) {
                                            id = R.id.user_id_button
                                            val userIdButton = ViewBindings.findChildViewById(view, R.id.user_id_button) as Button?
                                            if (userIdButton != null) {
                                                return PasswordViewHolder(
                                                    PasswordItemBinding(
                                                        view as FrameLayout,
                                                        checkboxView,
                                                        closeButton,
                                                        errorMessage,
                                                        passwordButton,
                                                        serviceTitle,
                                                        showPasswordCheckbox,
                                                        signInFaviconFrame,
                                                        signInFaviconImage,
                                                        signInFaviconText,
                                                        userIdButton
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded id into
        // a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
    }
}
