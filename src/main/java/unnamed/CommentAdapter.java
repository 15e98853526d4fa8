package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.weather.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the replies to one barrage: the text with its emoticons drawn, and the time. It keeps a
 * copy of the list it is given, so the list may change on another thread until the next
 * setComments.
 */
public class CommentAdapter extends BaseAdapter {
    public Context context;
    public List<Comment> comments = new ArrayList<Comment>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments == null ? new ArrayList<Comment>() : new ArrayList<Comment>(comments);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment, null);
        }
        Comment comment = getItem(position);
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(
                new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH).format(new Date(comment.getCreateTime())));
        return convertView;
    }
}
