/*
 * Binds autofill suggestion rows of four kinds, chosen by the constructor's viewType: 0 is an
 * add-style row from a PendingAction, 1 an AddressEntry, 2 a CardEntry, and any other value an
 * ItemEntry. createViewHolder builds the matching holder, using a checked three-view binding for
 * add rows and one shared list-item binding for the rest. bindItem routes every call to
 * bindContents, which casts both the item and the holder by the same viewType. The two must
 * therefore agree: a holder or an item of another kind fails with ClassCastException.
 */
package app.autofill.board

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.TalrotixListItemBinding
import androidx.recyclerview.widget.RecyclerView
import kotlin.Function1
import kotlin.Function2
import kotlin.Function3
import androidx.viewbinding.ViewBindings
import app.support.text.SharedHelpers
import app.util.CardTypeRules
import com.samsung.android.samsungpassautofill.R
import app.view.RowBinding
import android.view.ContextThemeWrapper
import locks.LockObject
import dorronia.model.AddressEntry
import dorronia.model.CardEntry
import dorronia.model.ItemEntry
import dorronia.model.PendingAction

class ContentsAdapter(
    context: ContextThemeWrapper,
    viewType: Int
) : BaseContentsAdapter(context) {

    /**
     * Fixed for the adapter's life. It selects both the holder layout and the binding branch, so
     * one instance serves a single row kind.
     */
    val viewType: Int = viewType

    override fun bindItem(
        items: ArrayList<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: Function1<View, Unit>,
        onTextCommit: FlowCollectorLambda,
        onError: ErrorDisplayAction,
        onItemClick: Function3<Any?, Any?, Any?, Any?>
    ) {
        // All four branches make the same call, and the per-kind work happens in bindContents,
        // which switches on viewType again. The FlowCollectorLambda and ErrorDisplayAction
        // arguments go into its plain function-typed parameters.
        when (viewType) {
            0 -> {
                bindContents(items, position, holder, textHighlighter, onTextCommit, onError, onItemClick)
            }
            1 -> {
                bindContents(items, position, holder, textHighlighter, onTextCommit, onError, onItemClick)
            }
            2 -> {
                bindContents(items, position, holder, textHighlighter, onTextCommit, onError, onItemClick)
            }
            else -> {
                bindContents(items, position, holder, textHighlighter, onTextCommit, onError, onItemClick)
            }
        }
    }

    override fun createViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                // Inflated without attaching to parent, because RecyclerView attaches the holder's
                // view itself.
                val root = inflater.inflate(R.layout.talrotix_list_item_add, parent, false)
                // Children are looked up in a fixed order: icon, text, then container. The first
                // one missing stops the build with a NullPointerException naming its resource, and
                // later ones are never checked.
                val addIcon = ViewBindings.findChildViewById(root, R.id.add_item_icon) as AppCompatImageView?
                if (addIcon != null) {
                    val addText = ViewBindings.findChildViewById(root, R.id.add_item_text) as TextView?
                    if (addText != null) {
                        val addItemsLayout = ViewBindings.findChildViewById(root, R.id.add_items) as ConstraintLayout?
                        if (addItemsLayout != null) {
                            // The root must be a LinearLayout; otherwise this cast throws
                            // ClassCastException before any holder exists.
                            val publicKeyCredential = RowBinding(root as LinearLayout, addIcon, addText, addItemsLayout)
                            return PasswordItemViewHolder(publicKeyCredential)
                        }
                        val missingId = root.resources.getResourceName(R.id.add_items)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                    val missingId = root.resources.getResourceName(R.id.add_item_text)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
                val missingId = root.resources.getResourceName(R.id.add_item_icon)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            1 -> {
                // Types 1, 2 and every other value share this holder, and only bindContents tells
                // them apart.
                val layoutResId = TalrotixListItemBinding.l(inflater, parent)
                return FragmentViewHolder(layoutResId)
            }
            2 -> {
                val layoutResId = TalrotixListItemBinding.l(inflater, parent)
                return FragmentViewHolder(layoutResId)
            }
            else -> {
                val layoutResId = TalrotixListItemBinding.l(inflater, parent)
                return FragmentViewHolder(layoutResId)
            }
        }
    }

    fun bindContents(
        items: List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: Function1<View, Unit>,
        onTextCommit: Function2<Any?, Any?, Any?>,
        onError: Function3<Any?, Any?, Any?, Any?>,
        onItemClick: Function3<Any?, Any?, Any?, Any?>
    ) {
        when (viewType) {
            0 -> {
                // This branch hands the whole list to the click listener, unlike the other
                // branches, which pass the single entry.
                val itemList = items as ArrayList<*>
                val pendingAction = itemList[position] as PendingAction
                val passwordItemViewHolder = holder as PasswordItemViewHolder
                val passwordItemBinding = passwordItemViewHolder.binding
                val addText = passwordItemBinding.text as TextView
                addText.setText(pendingAction.name)
                val typeString = addText.context.getString(R.string.button)
                // The description is the action name, one space, then the localized
                // R.string.button text.
                addText.setContentDescription("${pendingAction.name} $typeString")
                val addItemRoot = passwordItemBinding.root as LinearLayout
                val itemClickListener = ItemClickListener(onItemClick, itemList, position, holder)
                addItemRoot.setOnClickListener(itemClickListener)
            }
            1 -> {
                val addressEntry = (items as ArrayList<*>)[position] as AddressEntry
                val binding = (holder as FragmentViewHolder).binding
                val iconView = binding.d as ImageView
                iconView.setImageResource(R.drawable.ic_address)
                // apply icon tint color resolved from attribute
                iconView.setImageTintList(ColorStateList.valueOf(LockObject.resolveAttrColor(iconView, R.attr.hbdListIconColor)))
                val titleView = binding.f as TextView
                titleView.setText(addressEntry.title)
                // Each text view goes to textHighlighter only after its text is set, so the
                // highlighter is handed a view that already holds this row's text.
                textHighlighter.invoke(titleView)
                val addressView = binding.e as Button
                addressView.setText(addressEntry.simpleAddress)
                textHighlighter.invoke(addressView)
                // A tap on the address text goes to onTextCommit with the entry, the position and
                // the constant 0. A tap elsewhere on the row reaches onItemClick through the root
                // listener below.
                val addressClickListener = SuggestionClickListener(onTextCommit as FlowCollectorLambda, addressEntry, position, 0)
                addressView.setOnClickListener(addressClickListener)
                // Access root view via h()
                val rootView = binding.h()
                // Each branch passes its own trailing constant: 1 here, 2 for cards and 3 for
                // other items. The shared listener type therefore receives a value that differs
                // per row kind.
                val fragmentRootClick = ItemClickListener(onItemClick, addressEntry, holder, position, 1)
                rootView.setOnClickListener(fragmentRootClick)
            }
            2 -> {
                val cardEntry = (items as ArrayList<*>)[position] as CardEntry
                var cardType = CardTypeRules.DEFAULT_TYPE
                // Use the known card type whose brand matches the entry, else the unknown type
                val knownCardTypes = CardTypeRules.PATTERNS
                // The loop stops at the first value whose brand equals the entry's brand, so the
                // iteration order of PATTERNS decides between duplicates. With no match, cardType
                // stays DEFAULT_TYPE and that icon is shown.
                for ((_, value) in knownCardTypes) {
                    if (value.brand == cardEntry.brand) {
                        cardType = value
                        break
                    }
                }

                val binding = (holder as FragmentViewHolder).binding
                val brandExpiryView = binding.f as TextView
                val brand = cardEntry.brand
                val dateStr = cardEntry.expiryDate
                // expiryDate must parse as an Int, or toInt throws NumberFormatException. The
                // value is zero-padded to four digits, so brand "B" with "325" gives "B 0325".
                val combined = String.format("%s %04d", brand, dateStr.toInt())
                brandExpiryView.setText(combined)
                textHighlighter.invoke(brandExpiryView)
                val partialCardNumber = binding.e as Button
                val maskedNumber = SharedHelpers.maskCardNumber(true, dateStr)
                partialCardNumber.setText(maskedNumber)
                textHighlighter.invoke(partialCardNumber)
                val context = partialCardNumber.context
                val label = context.getString(R.string.autofill_form_card_number)
                // The text is read back after setText, so the description is the label, a comma,
                // then the button's text as just set.
                val desc = partialCardNumber.text
                partialCardNumber.setContentDescription("$label, $desc")
                // This listener uses a different constructor from the address and item branches:
                // the entry comes first and there is no trailing constant.
                val cardClickListener = SuggestionClickListener(cardEntry, onTextCommit as FlowCollectorLambda, position)
                partialCardNumber.setOnClickListener(cardClickListener)
                val cardIcon = binding.d as ImageView
                cardIcon.setImageResource(cardType.iconId)
                cardIcon.requestLayout()
                val rootView = binding.h()
                val ccClick = ItemClickListener(onItemClick, cardEntry, holder, position, 2)
                rootView.setOnClickListener(ccClick)
            }
            else -> {
                // Every viewType other than 0, 1 and 2 lands here, so the item at this position
                // must be an ItemEntry and the holder a FragmentViewHolder.
                val itemEntry = (items as ArrayList<*>)[position] as ItemEntry
                val binding = (holder as FragmentViewHolder).binding
                val iconView = binding.d as ImageView
                iconView.setImageResource(R.drawable.ic_note)
                iconView.setImageTintList(ColorStateList.valueOf(LockObject.resolveAttrColor(iconView, R.attr.hbdListIconColor)))
                val labelView = binding.f as TextView
                labelView.setText(itemEntry.label)
                textHighlighter.invoke(labelView)
                val valueView = binding.e as Button
                valueView.setText(itemEntry.value)
                textHighlighter.invoke(valueView)
                val suggestionClick = SuggestionClickListener(onTextCommit as FlowCollectorLambda, itemEntry, position, 2)
                valueView.setOnClickListener(suggestionClick)
                val rootView = binding.h()
                val itemClick = ItemClickListener(onItemClick, itemEntry, holder, position, 3)
                rootView.setOnClickListener(itemClick)
            }
        }
    }
}
