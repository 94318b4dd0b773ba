package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

/** The printable PDF of one saved check record: header, one row per item with its result, and the footer. */
class CheckLogPdf {

    static byte[] write(JsonObject record, JsonObject template) {
        try {
            Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false), 11);
            Font title = new Font(font.getBaseFont(), 16, Font.BOLD);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Document doc = new Document();
            PdfWriter.getInstance(doc, out);
            String name = text(template, "fformName");
            doc.addTitle(name + " " + text(record, "fid"));
            doc.open();
            doc.add(new Paragraph(name, title));
            doc.add(new Paragraph("记录编号：" + text(record, "fid") + "    创建时间：" + text(record, "fcreateAt"), font));
            doc.add(new Paragraph("检查部门：" + text(record, "fcheckDept") + "    核查对象：" + text(record, "fcheckTarget"), font));
            doc.add(new Paragraph("许可证号：" + text(record, "fpermit") + "    地址：" + text(record, "faddress"), font));
            doc.add(new Paragraph(" ", font));
            PdfPTable table = new PdfPTable(new float[]{1, 5, 1.2f, 3});
            table.setWidthPercentage(100);
            for (String h : new String[]{"编号", "检查内容", "结果", "备注"}) {
                table.addCell(new Paragraph(h, font));
            }
            for (JsonElement e : record.getAsJsonArray("data")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement i : template == null ? new com.google.gson.JsonArray() : template.getAsJsonArray("items")) {
                    if (text(i.getAsJsonObject(), "fid").equals(text(row, "fitemId"))) {
                        item = i.getAsJsonObject();
                    }
                }
                table.addCell(new Paragraph(text(item, "fitemCode"), font));
                table.addCell(new Paragraph(text(item, "fitemContent"), font));
                table.addCell(new Paragraph("1".equals(text(row, "fpass")) ? "合格"
                        : "1".equals(text(row, "fnotpass")) ? "不合格" : "未检", font));
                table.addCell(new Paragraph(text(row, "fremark"), font));
            }
            doc.add(table);
            doc.add(new Paragraph("检查结果：" + text(record, "fchkPersonResult"), font));
            doc.add(new Paragraph("检查意见：" + text(record, "fchkPersonOpinion"), font));
            doc.add(new Paragraph("检查人：" + text(record, "fchkPerson") + "    检查日期：" + text(record, "fchkPersonDate"), font));
            doc.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
