/*
 * Loads the next page of comments for one article on a worker thread and adds it to that article's
 * shared CommentList, which BarrageManager looks up by id. The list itself holds the paging state,
 * so the page to request comes from the list and the parse writes back into it. The callback runs
 * on this worker thread, and success is true only when the list's count grew.
 */
package unnamed;

import android.text.TextUtils;

public class CommentFetchThread extends Thread{
    public FetchCallback callback;
    public String articleId,source;
    public  CommentFetchThread(String source, String articleId,FetchCallback callback){
        this.articleId=articleId;
        this.source=source;
        this.callback=callback;
    }

    @Override
    public void run() {
        boolean success=false;
        CommentList list = BarrageManager.getCityState(articleId);
        if(TextUtils.isEmpty(articleId) || list==null){
            if(callback!=null){
                callback.onFetched(articleId,success);
            }
            return;
        }
        int count=list.getCount();
        // Example of the page choice: an empty list at page 1 requests page 1 again, while a list
        // at page 2 requests page 3.
        int page = list.getPage();
        if(page==1 && list.getCount()<=0){
            // nothing loaded yet, request the first page again
        } else  {
            page++;
        }
        String jsonStr = ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchBarrageComments(articleId,
                page, list.getPageSize());
        if(!TextUtils.isEmpty(jsonStr)){
            CommentList.parse(list, jsonStr, source, articleId);
        }
        Logger2.error("comments", "fetch comment" + ", jsonStr:" + jsonStr);
        if(list.getCount()>count){
            success=true;
        }
        if(callback!=null){
            callback.onFetched(articleId,success);
        }
    }

    public interface FetchCallback{
        void onFetched(String articleId,boolean success);
    }
}
