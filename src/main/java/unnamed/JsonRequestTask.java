/*
 * Request task whose parsed JSON response is reduced to one typed value, read from the response
 * key in dataKey ("data" by default). The constructor fixes which of the four result fields
 * onJsonParsed fills, and callers then read that field.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequestTask extends ApiResult{

    public Map<String,String> params;
    public String dataKey = "data";
    public JSONObject jsonResult;
    public String stringResult;
    public boolean boolResult;
    public int intResult;
    public AppConfig.ResponseType responseType;

    public void setHeaders(Map<String,String> headers){}

    /**
     * 设置请求参数
     * @param params
     */
    public void setParams( Map<String,String> params ){
        this.params = params;
    }

    /**
     * 设置获取返回数据的key
     * @param key
     */
    public void setDataKey( String key ){
        // A null key is ignored and the previous key, initially "data", stays in force.
        if( key != null )
            this.dataKey = key;
    }

    /**
     * 获取返回json中key为dataKey（默认"data"）的字符串值
     * @return
     */
    public String getStringResult(){
        return stringResult;
    }

    public JsonRequestTask() {
        responseType = AppConfig.ResponseType.RESPONSE_JSONOBJECT;
    }

    public JsonRequestTask(AppConfig.ResponseType type) {
        responseType = type;
    }

    public Map<String,String> getParams(){
        return params;
    }

    public JSONObject getJsonResult(){
        return jsonResult;
    }

    @Override
    public void onJsonParsed( JSONObject resultJson ){
        // The parent handles the response before the typed result is pulled out. A null response
        // leaves every result field as it was.
        super.onJsonParsed(resultJson);
        if( resultJson == null )
            return;
        resultJson.optInt("consume");
        // Only the field for responseType is written. With org.json's opt methods, a missing or
        // mismatched key gives null, false, 0 or "" instead of throwing.
        switch (responseType) {
            case RESPONSE_JSONOBJECT:
                jsonResult = resultJson.optJSONObject(dataKey);
                break;
            case RESPONSE_BOOL:
                boolResult = resultJson.optBoolean(dataKey);
                break;
            case RESPONSE_INT:
                intResult = resultJson.optInt(dataKey);
                break;
            case RESPONSE_STRING:
                stringResult = resultJson.optString(dataKey);
                break;
        }
    }

}
