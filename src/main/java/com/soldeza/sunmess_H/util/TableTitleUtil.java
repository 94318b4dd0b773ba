package com.soldeza.sunmess_H.util;

/**
 * <p>
 * 文件作用：
 * 生成表格标题
 * </p>
 */

public class TableTitleUtil {

    /**
     * 根据被检查单位名称生成标题
     * @param UnitName  被检查单位名称
     * @return  系统生成的标题
     */
    public static String generateTableTitle(String UnitName) {

        // A null name is joined as the text "null".
        return UnitName + "食品药品监督管理局日常检查记录表";
    }
}
