/*
 * Parses color and alignment strings and places text, filled text boxes and image files relative
 * to a point or rectangle on a Graphics2D, plus a bicubic resize. Text measurement uses the font
 * currently set on the Graphics2D, so it must be set before any call. The position helpers only
 * compute coordinates, and the draw variants reuse the same arithmetic before painting. Parsing,
 * box and image-loading failures return black, null or -1 instead of throwing.
 */
package art.library.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingConstants;

/**
 * Static helpers for color parsing, text and image placement, and resizing with Java2D. Alignment
 * codes are the SwingConstants values 0 center, 1 top, 2 left, 3 bottom, 4 right.
 */
public class ArticGraphics {

	/**
	 * Only radix 16 is handled; any other type, or text that fails to parse, yields opaque black.
	 * After "#" and "0x" are stripped, the digits are read as RRGGBBAA: "#FF000080" gives R 255, G
	 * 0, B 0, A 128. Six digits such as "FF0000" come out as R 0, G 255, B 0, A 0, so alpha must
	 * be written out.
	 */
	public static Color getRGBA(String rgb,int type){
		try{
			if(type==16){
				long n = Long.parseLong(rgb.replace("#", "").replace("0x", ""), type);
				int R=(int) ((n>>24) & 0xFF);
				int G=(int) ((n>>16) & 0xFF);
				int B=(int) ((n>>8) & 0xFF);
				int A=(int) ((n>>0) & 0xFF);
				return new Color(R,G,B,A);
			}
		}catch(Exception e){}
		return Color.black;
	}

	/**
	 * The baseline point comes from getStringPosition, so the text lands inside the box at x, y.
	 */
	public static void drawString(Graphics2D g2,String text,double myCurrentX,double myCurrentY,double XWidth,double XHeight,int XHorizontalAlingment,int XVerticalAlingment) {
		Point2D P=getStringPosition(g2, text, myCurrentX, myCurrentY, XWidth, XHeight, XHorizontalAlingment, XVerticalAlingment);
		g2.drawString(text,(float)P.getX(),(float)P.getY());	
	}
	
	public static void drawString(Graphics2D G2,String text,Rectangle2D rect,int XHorizontalAlingment,int XVerticalAlingment) {
		Point2D P=getStringPosition(G2, text, rect, XHorizontalAlingment, XVerticalAlingment);
		G2.drawString(text,(float)P.getX(),(float)P.getY());	
	}

	public static Point2D getStringPosition(Graphics2D G2,String text,double myCurrentX,double myCurrentY,double XWidth,double XHeight,int XHorizontalAlingment,int XVerticalAlingment) {
		Rectangle2D rect=new Rectangle2D.Double(myCurrentX, myCurrentY, XWidth, XHeight);
		return getStringPosition(G2,text,rect,XHorizontalAlingment,XVerticalAlingment);
	}
	
	/**
	 * Returns the baseline start that drawString expects, not the top-left corner, which is why
	 * each vertical case adds the ascent. Centered in a box at 0, 0 of 100 by 30, text 40 wide
	 * with height 12 and ascent 9 gives x = (100 - 40) / 2 = 30 and y = 9 + (30 - 12) / 2 = 18.
	 * Text larger than the box gets offsets outside it; nothing is clipped.
	 */
	public static Point2D getStringPosition(Graphics2D G2,String text,Rectangle2D rect,int XHorizontalAlingment,int XVerticalAlingment) {
		FontMetrics FM= G2.getFontMetrics(G2.getFont());
		double H= FM.getHeight();
		double W= FM.stringWidth(text);
		double x=0.0D,y=0.0D;
		// horizontal: 2 = left, 4 = right, otherwise centered
		switch(XHorizontalAlingment){
		case SwingConstants.LEFT:
			x=rect.getX();
			break;
		case SwingConstants.RIGHT:
			x=rect.getX()+rect.getWidth()-W;
			break;
		default:
			x=rect.getX()+(rect.getWidth()-W)/2D;
			break;
		}
		// vertical: 1 = top, 3 = bottom, otherwise centered
		switch(XVerticalAlingment){
		case SwingConstants.TOP:
			y=rect.getY()+FM.getAscent();
			break;
		case SwingConstants.BOTTOM:
			// Puts the bottom of the whole line box, ascent plus descent plus leading, on the
			// rectangle's bottom edge.
			y=rect.getY()+FM.getAscent()+rect.getHeight()-H;
			break;
		default:
			y=rect.getY()+FM.getAscent()+(rect.getHeight()-H)/2D;
			break;
		}
		return new Point2D.Double(x,y);
	}

	public static Rectangle2D getStringRectangle(Graphics2D gc,String cad, Rectangle2D icR,
			int horizontalAlingment, int verticalAlingment) {
		return getStringRectangle(gc,cad,icR.getMinX(),icR.getMinY(),icR.getMaxX(),icR.getMaxY(),horizontalAlingment,verticalAlingment);
	}

	/**
	 * x, y is an anchor, not a box to fit in: the result is the text size plus 2 each way, and the
	 * alignment picks which edge or middle lands on the anchor, with left, top or any other code
	 * keeping it at the top-left. Text 40 by 12 gives 42 by 14, and RIGHT with BOTTOM at 100, 50
	 * starts it at 58, 36. Any exception returns null.
	 */
	public static Rectangle2D getStringRectangle(Graphics2D gc,String cad,double x,double y,double w, double h,
			int horizontalAlingment, int verticalAlingment) {
		try{
			FontMetrics fm = gc.getFontMetrics(gc.getFont());
			int th = fm.getHeight();
			int tw = fm.stringWidth(cad);
			Dimension D = new Dimension(tw + 2, th + 2);
			Rectangle2D R = new Rectangle2D.Double(x, y, D.getWidth(), D.getHeight());
			if (horizontalAlingment == SwingConstants.RIGHT) {
				R.setRect(R.getX() - R.getWidth(), R.getY(), R.getWidth(), R.getHeight());
			} else if (horizontalAlingment == SwingConstants.CENTER) {
				R.setRect(R.getX() - R.getWidth() / 2, R.getY(), R.getWidth(), R.getHeight());
			}
			if (verticalAlingment == SwingConstants.BOTTOM) {
				R.setRect(R.getX(), R.getY() - R.getHeight(), R.getWidth(), R.getHeight());
			} else if (verticalAlingment == SwingConstants.CENTER) {
				R.setRect(R.getX(), R.getY() - R.getHeight() / 2, R.getWidth(), R.getHeight());
			}
			return R;
		}catch(Exception e){
			return null;
		}
	}

	public static Rectangle2D drawStringRectangle(Graphics2D gc,String cad, Rectangle2D icR,
			int horizontalAlingment, int verticalAlingment) {
		return drawStringRectangle(gc,cad,icR.getMinX(),icR.getMinY(),icR.getMaxX(),icR.getMaxY(),horizontalAlingment,verticalAlingment);
	}

	/**
	 * Same box as getStringRectangle, then filled with the current paint as a text background, so
	 * set the fill color before this call and the text color after it.
	 */
	public static Rectangle2D drawStringRectangle(Graphics2D gc,String cad,double x,double y,double w, double h,
			int horizontalAlingment, int verticalAlingment) {
		try{
			FontMetrics fm = gc.getFontMetrics(gc.getFont());
			int th = fm.getHeight();
			int tw = fm.stringWidth(cad);
			Dimension D = new Dimension(tw + 2, th + 2);
			Rectangle2D R = new Rectangle2D.Double(x, y, D.getWidth(), D.getHeight());
			if (horizontalAlingment == SwingConstants.RIGHT) {
				R.setRect(R.getX() - R.getWidth(), R.getY(), R.getWidth(), R.getHeight());
			} else if (horizontalAlingment == SwingConstants.CENTER) {
				R.setRect(R.getX() - R.getWidth() / 2, R.getY(), R.getWidth(), R.getHeight());
			}
			if (verticalAlingment == SwingConstants.BOTTOM) {
				R.setRect(R.getX(), R.getY() - R.getHeight(), R.getWidth(), R.getHeight());
			} else if (verticalAlingment == SwingConstants.CENTER) {
				R.setRect(R.getX(), R.getY() - R.getHeight() / 2, R.getWidth(), R.getHeight());
			}
			gc.fill(R);
			return R;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Reads the file again on every call. Centered offsets use integer division, so a
	 * 101-pixel-wide image shifts by 50; drawing truncates x, y to int while the returned bounds
	 * keep them unrounded. An unreadable file or unknown format returns null.
	 */
	public static Rectangle2D drawImage(Graphics2D G2,String IMG,double x,double y,int horizontalAlingment,int verticalAlingment) {
		try {
			BufferedImage image = ImageIO.read(new File(IMG));
			if (horizontalAlingment == SwingConstants.RIGHT) {
				x = x - image.getWidth();
			} else if (horizontalAlingment == SwingConstants.CENTER) {
				x = x - image.getWidth() / 2;
			}
			if (verticalAlingment == SwingConstants.BOTTOM) {
				y = y - image.getHeight();
			} else if (verticalAlingment == SwingConstants.CENTER) {
				y = y - image.getHeight() / 2;
			}
			G2.drawImage(image, (int) x, (int) y, null);
			return new Rectangle2D.Double(x, y, image.getWidth(), image.getHeight());
		} catch (Exception e) {
			return null;
		}		
	}

	/**
	 * Names match case-insensitively; null or other text gives -1, which the position methods
	 * center and the box methods anchor at the top-left.
	 */
	public static int getAlingment(String alingment){
		try{
			if(alingment.equalsIgnoreCase("TOP")){ return SwingConstants.TOP; }
			else if(alingment.equalsIgnoreCase("LEFT")){ return SwingConstants.LEFT; }
			else if(alingment.equalsIgnoreCase("BOTTOM")){ return SwingConstants.BOTTOM; }
			else if(alingment.equalsIgnoreCase("RIGHT")){ return SwingConstants.RIGHT; }
			else if(alingment.equalsIgnoreCase("CENTER")){ return SwingConstants.CENTER; }
		}catch(Exception e){}
		return -1;
	}

	/**
	 * Returns the same instance when the size already matches or either target is 0. The copy
	 * keeps the source type, so a TYPE_CUSTOM source or a negative size throws from the
	 * BufferedImage constructor to the caller.
	 */
	public static BufferedImage resize(BufferedImage image,int width,int height) throws Exception {
		if(image.getWidth()==width && image.getHeight()==height){ return image; }
		if(width!=0 && height!=0){
			BufferedImage bi=new BufferedImage(width, height, image.getType());
			Graphics2D g2d=bi.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			// Each axis is stretched on its own, so the aspect ratio is not kept.
			g2d.drawImage(image,0,0,width,height,0,0,image.getWidth(),image.getHeight(),null);
			g2d.dispose();
			return bi;
		} else {
			return image;
		}
	}
	
}
