// Stand-in for pdfium-android's PdfiumCore (its native library does not load here): documents
// are opened, measured and drawn with Apache PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    /**
     * The context is ignored here, whereas pdfium-android reads the screen density from it and
     * gives page sizes in pixels at that density; the sizes here are in points.
     */
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        PDDocument document = PDDocument.load(new FileInputStream(fd.getFileDescriptor()));
        return new PdfDocument(document, fd);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /**
     * The page size in points, as the page is shown (rotation applied).
     */
    public Size getPageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        if (page.getRotation() % 180 != 0) {
            return new Size(Math.round(box.getHeight()), Math.round(box.getWidth()));
        }
        return new Size(Math.round(box.getWidth()), Math.round(box.getHeight()));
    }

    /**
     * Draws the page scaled to drawSizeX by drawSizeY at startX, startY of the bitmap.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        try {
            Size size = getPageSize(doc, pageIndex);
            BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            // PDFBox clears the page to the background colour before drawing it.
            graphics.setBackground(Color.WHITE);
            PDFRenderer renderer = new PDFRenderer(doc.document);
            if (!renderAnnot) {
                renderer.setAnnotationsFilter(annotation -> false);
            }
            renderer.renderPageToGraphics(pageIndex, graphics,
                    (float) drawSizeX / size.getWidth(), (float) drawSizeY / size.getHeight());
            graphics.dispose();

            int width = Math.min(drawSizeX, bitmap.getWidth() - startX);
            int height = Math.min(drawSizeY, bitmap.getHeight() - startY);
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            bitmap.setPixels(pixels, 0, width, startX, startY, width, height);
        } catch (IOException e) {
            throw new IllegalStateException("page " + pageIndex + " cannot be drawn", e);
        }
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            doc.descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
