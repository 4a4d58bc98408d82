/*
 * Public fields hold a server reply's result code, description and untyped data; toString prints
 * all three.
 */
package elrevex.model.bean.cloud;

/**
 * 服务器应答：{"result":0,"data":{...}}
 */
public class HttpResponseBean {

    public int result;
    public String description;
    public Object data;

    @Override
    public String toString() {
        return "HttpResponseBean{result=" + result + ", description=" + description + ", data=" + data + "}";
    }
}
