/*
 * The fragment is placed inside body as is, without escaping, so it must already be HTML.
 */
package app.callback;

public class HtmlUtils {
    //包成完整页面：适配屏宽，图片不超宽
    public static String formatHtml(String html) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>";
    }
}
