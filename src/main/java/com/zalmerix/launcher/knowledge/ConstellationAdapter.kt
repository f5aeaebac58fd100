/*
 * Shows a fixed list of ConstellationBean items in a RecyclerView, one row per sign with its icon,
 * name and date range. onCreateViewHolder looks up the row's three views once and stores them in
 * the holder, and onBindViewHolder fills them for each position. A tap on a row goes through the
 * listener's activity reference into HoroscopeKnowledgeActivity. It records the chosen sign there,
 * swaps the background and title, hides the grid and shows the options panel. When the listener is
 * null, rows still display but taps do nothing.
 */
package com.zalmerix.launcher.knowledge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmerix.launcher.R

class ConstellationAdapter(private val constellationList: List<ConstellationBean>, private val mOnItemClickListener: HoroscopeKnowledgeActivity.OnItemClickListener?) : RecyclerView.Adapter<ConstellationAdapter.ConstellationBeanViewHolder>() {
    /**
     * The lateinit views are assigned in onCreateViewHolder, so reading one from a holder that was
     * built any other way throws UninitializedPropertyAccessException.
     */
    class ConstellationBeanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var icon: ImageView
        lateinit var name: TextView
        lateinit var date: TextView
    }


    override fun onBindViewHolder(holder: ConstellationBeanViewHolder, position: Int) {
        val constellationBean = constellationList[position]
        holder.icon.setImageResource(constellationBean.icon)
        holder.name.text = constellationBean.name
        holder.date.text = constellationBean.dateRange

        // The listener is set again on every bind so that a recycled holder captures the bean at
        // its current position, not the one it showed before.
        holder.itemView.setOnClickListener {
            if (mOnItemClickListener != null) {
                // switchWebView reads selectItem to build the asset path, so the option buttons
                // load nothing until this has run.
                mOnItemClickListener.activity.selectItem = constellationBean
                // The sign's name is passed as the format argument of the string resource.
                mOnItemClickListener.activity.binding.optionsTitle.text = mOnItemClickListener.activity.resources.getString(R.string.default_assistant_item_prime, constellationBean.name)
                mOnItemClickListener.activity.binding.optionsTitle.visibility = View.VISIBLE

                mOnItemClickListener.activity.binding.iv.setImageResource(constellationBean.bgId)

                // onBackPressed undoes exactly these visibility changes, and it also resets iv,
                // when stepping back from the options panel to the grid.
                mOnItemClickListener.activity.binding.horoscopeRv.visibility = View.GONE
                mOnItemClickListener.activity.binding.titleTextView.visibility = View.GONE
                mOnItemClickListener.activity.binding.optionsLinearLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstellationBeanViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val constellationBeanViewHolder = ConstellationBeanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.horoscope_rv_item_layout, parent, false))
        constellationBeanViewHolder.icon = constellationBeanViewHolder.itemView.findViewById(R.id.icon)
        constellationBeanViewHolder.name = constellationBeanViewHolder.itemView.findViewById(R.id.name)
        constellationBeanViewHolder.date = constellationBeanViewHolder.itemView.findViewById(R.id.date)
        return constellationBeanViewHolder
    }


    override fun getItemCount(): Int {
        return constellationList.size
    }
}
