/*
 * Dialog that shows a list of strings as radio buttons and reports the chosen index. setItems
 * inflates one button per string and tags it with its index. The group's check listener, attached
 * during construction, copies the checked button's tag into selectedValue. setOnSelectListener
 * wires the confirm button to dismiss the dialog and pass selectedValue to the listener, which
 * gets -1 if nothing was ever checked.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import net.renrira.launcher.widget.clockweather.R

internal class SelectDialog(context: Context) : RadioGroup.OnCheckedChangeListener,
    Dialog(context, 2131689752) {

    var selectedValue = -1

    init {
        initView()
    }

    fun initView() {
        setContentView(2131427388)
        this@SelectDialog.findViewById<RadioGroup>(R.id.radiogroup_dialog_select)
            .setOnCheckedChangeListener(this)
    }

    /**
     * The tag read here is the Int index assigned in setItems.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val currentRadioButton =
            findViewById<RadioGroup>(R.id.radiogroup_dialog_select).findViewById<View>(checkedId) as RadioButton
        selectedValue = currentRadioButton.tag as Int
    }

    fun setDialogTitle(title: String) {
        val titleView = this.findViewById<View>(R.id.txt_dialog_select_title) as TextView
        titleView.text = title
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        findViewById<Button>(R.id.btn_dialog_select)
            .setOnClickListener {
                this@SelectDialog.dismiss()
                if (null != listener) {
                    listener.onSelect(selectedValue)
                }
            }
    }

    /**
     * Buttons are appended, not replaced, so a second call adds more buttons whose tags restart at
     * 0.
     */
    fun setItems(datas: Array<String>, checkedIndex: Int) {
        val inflater = LayoutInflater.from(this.getContext())
        var checkedButton: RadioButton? = null
        for (i in datas.indices) {
            // The group is passed only for layout parameters; attachToRoot is false because the
            // button is added explicitly below.
            val button = inflater
                .inflate(
                    2131427417, findViewById<RadioGroup>(R.id.radiogroup_dialog_select),
                    false
                ) as RadioButton
            button.text = datas[i]
            button.tag = i
            if (i == checkedIndex) {
                checkedButton = button
            }
            this@SelectDialog.findViewById<RadioGroup>(R.id.radiogroup_dialog_select)
                .addView(button)
        }
        // Checking happens after all buttons are in the group, so the check listener records the
        // index. A checkedIndex outside the range leaves nothing checked and selectedValue at -1.
        if (null != checkedButton) {
            checkedButton.isChecked = true
        }
    }


    internal interface OnSelectListener {
        fun onSelect(position: Int)
    }
}
