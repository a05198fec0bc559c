/*
 * Shows a list of Album objects as RecyclerView rows, each with an editable title, a photo count,
 * an image loaded through Glide and a check mark for the row at selectedPosition. Each holder
 * attaches its listeners once, when it is created, and they send the holder's current adapter
 * position to AlbumActionCallback. The caller sets albums and selectedPosition, and rows show the
 * new values only when they are bound again. For a rename, a TextWatcher keeps the latest text in
 * pendingTitle, and the editor action reports it, hides the keyboard and clears focus.
 */
package app.album

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.main.Album
import app.wallpaper.main.ViewIds
import com.bumptech.glide.Glide
import com.offsong.changewallpaper.R

class AlbumAdapter(var listener: AlbumActionCallback,
                   val activity: AppCompatActivity
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    var albums: MutableList<Album> = mutableListOf()
    /**
     * -1 until other code sets it; while it differs from a row's position, that row's check mark
     * stays hidden.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, layoutType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler, parent, false)

        return AlbumViewHolder(
            view,
            listener
        )
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // setText also fires the holder's TextWatcher, so pendingTitle follows the bound title
        // even if the user never types.
        holder.itemView.findViewById<EditText>(ViewIds.albumTitle).setText(albums[position].title)

        val pictureCount = holder.itemView.findViewById<TextView>(ViewIds.pictureCount)
        // For example, a photoCount of 1 shows "1 photos", because there is no singular form.
        val textPicture = "${albums[position].photoCount} photos"

        pictureCount.text = textPicture

        Glide.with(activity)
            .load(albums[position].imageUri)
            .placeholder(R.drawable.progress_animation)
            .into(holder.itemView.findViewById<ImageView>(ViewIds.albumImage))

        //show or hide a check-mark on the item
        val img_selected =
        if (selectedPosition == holder.adapterPosition) {
            holder.itemView.findViewById<ImageView>(ViewIds.albumchecked)
        } else {
            holder.itemView.findViewById<ImageView>(ViewIds.albumchecked)
        }

        // This is compared with adapterPosition instead of the position parameter; with
        // selectedPosition 2, only the row bound at position 2 shows the mark.
        img_selected.visibility = if (selectedPosition != holder.adapterPosition) View.INVISIBLE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    inner class AlbumViewHolder(itemView: View, listener: AlbumActionCallback) : RecyclerView.ViewHolder(itemView) {

        // latest text typed into the title field, reported when editing finishes
        var pendingTitle: String = ""

        /**
         * This runs once per holder, so a recycled holder keeps these listeners for whichever
         * album it is bound to next.
         */
        init {
            itemView.findViewById<TextView>(ViewIds.btnDelete)
                .setOnClickListener(ViewHolderClickListener(0,this, listener))

            itemView.findViewById<TextView>(ViewIds.btnEdit)
                .setOnClickListener(ViewHolderClickListener(1,this, listener))

            itemView.findViewById<ImageButton>(ViewIds.btnSelect)
                .setOnClickListener(ViewHolderClickListener(2,this, listener))

            itemView.findViewById<ImageView>(ViewIds.albumImage)
                .setOnClickListener(ViewHolderClickListener(3,this, listener))

            itemView.findViewById<EditText>(ViewIds.albumTitle)
                .setOnEditorActionListener(object: TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // pendingTitle is whatever the field last held, either typed or set by
                        // binding, so this can report an unchanged title.
                        listener.onItemRenamed(adapterPosition, pendingTitle)

                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(itemView.findViewById<EditText>(ViewIds.albumTitle).windowToken, 0)

                        itemView.findViewById<EditText>(ViewIds.albumTitle).clearFocus()
                        // Returning false leaves the action unconsumed, so the default editor
                        // handling still runs after the rename is reported.
                        return false
                    }
                 })

            itemView.findViewById<EditText>(ViewIds.albumTitle)
                .addTextChangedListener(object : TextWatcher {
                     override fun afterTextChanged(s: Editable?) {
                         pendingTitle = s.toString()
                     }
                     override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                     }
                     override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                     }
                 })
        }
    }

    // dispatches a click to the callback chosen by the button index
    class ViewHolderClickListener(private val i: Int,
                                  private val viewHolder: AlbumViewHolder,
                                  private val listener: AlbumActionCallback) : View.OnClickListener {

        /**
         * adapterPosition is read when the click happens, not when the listener is made, so a
         * rebound holder reports its current row.
         */
        override fun onClick(v: View?) {
            when(i) {
                0 -> {
                    listener.onItemDeleted(viewHolder.adapterPosition)
                }
                // Index 1 is the one given to btnEdit, and here it calls onItemShared.
                1 -> {
                    listener.onItemShared(viewHolder.adapterPosition)
                }
                2 -> {
                    listener.onItemSelected(viewHolder.adapterPosition)
                }
                3 -> {
                    listener.onItemMoved(viewHolder.adapterPosition)
                }
                else -> {
                    // The shown init block passes only indices 0 to 3.
                    throw NullPointerException()
                }
            }
        }
    }
}
