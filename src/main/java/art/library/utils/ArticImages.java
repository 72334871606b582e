/*
 * Decodes, encodes, scales and recolors BufferedImages, and renders a small image enlarged as a
 * grid of square or round dots. The recolor methods edit the given raster in place and treat its
 * first three bands as red, green and blue, leaving any further band such as alpha untouched. The
 * byte-array loaders decode with ImageIO, scale through getScaledBufferedImage and can snap pixels
 * to a palette via swapToNearestColors, which uses getNearestColor and getColorDistance. Many
 * methods swallow exceptions and return null, an empty array or the image as far as it got.
 */
package art.library.utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

public class ArticImages {

	/**
	 * Deep copy: pixels go into a new raster with the same layout and color model, so edits to the
	 * copy leave the source alone; image properties are not carried over.
	 */
	public static BufferedImage cloneImage(BufferedImage imageDef){
		ColorModel cm = imageDef.getColorModel();
		boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
		WritableRaster raster =
				imageDef.copyData(imageDef.getRaster().createCompatibleWritableRaster());
		return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
	}

	/**
	 * Each pixel's first three samples form an opaque color, so a PO with alpha below 255 never
	 * matches. A raster with fewer than three bands fails at the first pixel, and the outer catch
	 * leaves the image unchanged.
	 */
	public static void swapColors(Color PO,Color PF,BufferedImage image){
		try{
			int w=image.getWidth();
			int h=image.getHeight();
			WritableRaster raster = image.getRaster();
			int rgbPO=PO.getRGB();
			for (int xx = 0; xx < w; xx++){
				for (int yy = 0; yy < h; yy++){
					int pixels[] = raster.getPixel(xx, yy, (int[])null);
					Color actual=new Color(pixels[0],pixels[1],pixels[2]);
					try{
						if(rgbPO==actual.getRGB()){
							pixels[0]=PF.getRed();
							pixels[1]=PF.getGreen();
							pixels[2]=PF.getBlue();
							raster.setPixel(xx, yy, pixels);
						}
					} catch(Exception E){}
				}
			}
		}catch(Exception E){}
	}

	/**
	 * Every pixel equal to PO1 becomes PF1 and every pixel equal to PO2 becomes PF2; other pixels
	 * stay as they are.
	 */
	public static void swapColors(Color PO1,Color PO2,Color PF1,Color PF2,BufferedImage image){
		// PO1 is tested first and wins when both originals are equal. Each pixel is read once, so
		// mapping red to blue and blue to red exchanges them rather than merging them.
		try{
			int w=image.getWidth();
			int h=image.getHeight();
			WritableRaster raster = image.getRaster();
			int rgbPO1=PO1.getRGB();
			int rgbPO2=PO2.getRGB();
			for (int xx = 0; xx < w; xx++){
				for (int yy = 0; yy < h; yy++){
					int pixels[] = raster.getPixel(xx, yy, (int[])null);
					Color actual=new Color(pixels[0],pixels[1],pixels[2]);
					try{
						if(rgbPO1==actual.getRGB()){
							pixels[0]=PF1.getRed();
							pixels[1]=PF1.getGreen();
							pixels[2]=PF1.getBlue();
							raster.setPixel(xx, yy, pixels);
						} else if(rgbPO2==actual.getRGB()){
							pixels[0]=PF2.getRed();
							pixels[1]=PF2.getGreen();
							pixels[2]=PF2.getBlue();
							raster.setPixel(xx, yy, pixels);
						}
					} catch(Exception E){}
				}
			}
		}catch(Exception E){}
	}

	/**
	 * Snaps each pixel to the nearest palette entry by RGB distance and returns the same image. An
	 * empty or null list changes nothing, because getNearestColor then returns the pixel's own
	 * color.
	 */
	public static BufferedImage swapToNearestColors(List<Color> currentColors,BufferedImage image){
		try{
			int w=image.getWidth();
			int h=image.getHeight();
			WritableRaster raster = image.getRaster();
			for (int xx = 0; xx < w; xx++){
				for (int yy = 0; yy < h; yy++){
					int pixels[] = raster.getPixel(xx, yy, (int[])null);
					Color actual=new Color(pixels[0],pixels[1],pixels[2]);
					Color nearest=getNearestColor(currentColors,actual);
					// Pixels already on the palette skip the raster write.
					if(actual.getRGB()!=nearest.getRGB()){
						try{
							pixels[0]=nearest.getRed();
							pixels[1]=nearest.getGreen();
							pixels[2]=nearest.getBlue();
							raster.setPixel(xx, yy, pixels);
						} catch(Exception E){}
					}
				}
			}
		}catch(Exception E){}
		return image;
	}

	/**
	 * ImageIO.read returns null for data in no known format, and an IOException also gives null.
	 */
	public static BufferedImage getBufferedImage(byte[] buffer){
		try{
			ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
			BufferedImage imagen = ImageIO.read(bais);
			bais.close();
			return imagen;
		}catch(IOException ioex){
			return null;
		}
	}

	/**
	 * Scales to w by h as TYPE_INT_ARGB with nearest-neighbor sampling; unknown data or a w or h
	 * of 0 returns null. A decoded image that already matches keeps its own type.
	 */
	public static BufferedImage getBufferedImage(int w,int h,byte[] buffer){
		try{
			ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
			BufferedImage imagen = getScaledBufferedImage(ImageIO.read(bais),w,h);
			bais.close();
			return imagen;
		}catch(Exception ioex){
			return null;
		}
	}
	
	public static BufferedImage getBufferedImage(List<Color> currentColors,int w,int h,byte[] buffer){
		try{
			ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
			BufferedImage imagen = getScaledBufferedImage(ImageIO.read(bais),w,h);
			bais.close();
			// Snapping follows scaling, so the palette limits the colors of the final pixels.
			if(currentColors!=null && currentColors.size()>0){
				imagen=swapToNearestColors(currentColors,imagen);
			}
			return imagen;
		}catch(Exception ioex){
			return null;
		}
	}

	/**
	 * Recolors in place by brightness alone, ignoring hue, so any colors of equal average are
	 * treated alike.
	 */
	public static BufferedImage transformImage(Color PO,Color PF,int T,BufferedImage image){
		try{
			int w=image.getWidth();
			int h=image.getHeight();
			WritableRaster raster = image.getRaster();
			// The average of the channels serves as brightness. For example, a pixel of (30, 60,
			// 90) averages 60. Only pixels within T of PO's brightness become PF.
			int mgPO=(PO.getRed()+PO.getBlue()+PO.getGreen())/3;
			for (int xx = 0; xx < w; xx++){
				for (int yy = 0; yy < h; yy++){
					int pixels[] = raster.getPixel(xx, yy, (int[])null);
					int pix1=pixels[0];
					int pix2=pixels[1];
					int pix3=pixels[2];
					int mgp=((pix1+pix2+pix3)/3);
					// With PO (100, 100, 100) and T 10, a pixel averaging 95 gives -5 and becomes
					// PF, while one averaging 111 gives 11 and stays. Both bounds are inclusive,
					// and a negative T matches nothing.
					int mgt=mgp-mgPO;
					try{
						if(mgt>=-T && mgt<=T){
							pixels[0]=PF.getRed();
							pixels[1]=PF.getGreen();
							pixels[2]=PF.getBlue();
							raster.setPixel(xx, yy, pixels);
						}
					} catch(Exception E){}
				}
			}
		}catch(Exception E){ }
		return image;
	}

	/**
	 * Encodes as PNG, redrawing at width by height only when the size differs and keeping the
	 * source type. Any failure, such as a zero size, returns an empty array, not null.
	 */
	public static byte[] getScaledImage(BufferedImage image, int width, int height) {
		try{
			BufferedImage imageout=image;
			if(image.getWidth()!=width || image.getHeight()!=height){
				imageout = new BufferedImage(width, height, image.getType());
				Graphics2D g2 = (Graphics2D) imageout.getGraphics();
				g2.scale(
						(double)width/image.getWidth(),
						(double)height/image.getHeight()
						);
				g2.drawImage(image, 0, 0, null);
				g2.dispose();
			}
			ByteArrayOutputStream bout=new ByteArrayOutputStream();
			ImageIO.write(imageout,"png",bout);
			bout.close();
			return bout.toByteArray();
		}catch(Exception ex){
			return new byte[0];

		}
	}

	public static BufferedImage getScaledBufferedImage(BufferedImage image, int width, int height){
		return getScaledBufferedImage(image,BufferedImage.TYPE_INT_ARGB,RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR,width,height);
	}

	/**
	 * Scaling the graphics before drawing at 0, 0 stretches the image to fill the target: 100 by
	 * 50 to 200 by 200 uses factors 2 and 4. The matching-size shortcut returns the input itself,
	 * ignoring type and interpolation, and a width or height of 0 throws.
	 */
	public static BufferedImage getScaledBufferedImage(BufferedImage image,int type,Object interpolation,int width, int height){
		if(image.getWidth()==width && image.getHeight()==height){ return image; }
		BufferedImage imageout = new BufferedImage(width, height, type);
		Graphics2D g2 = (Graphics2D) imageout.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
		g2.scale(
				(double)width/image.getWidth(),
				(double)height/image.getHeight()
				);
		g2.drawImage(image, 0, 0, null);
		g2.dispose();
		return imageout;
	}

	/**
	 * Data ImageIO cannot read yields a null image, and the square renderer then throws.
	 */
	public static BufferedImage getRealisticImage(byte[] buffer,int pixel,int separation) throws Exception {
		ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
		BufferedImage t=ImageIO.read(bais);
		bais.close();
		return getRealisticImage(t,pixel,separation);
	}

	/**
	 * Each non-black pixel becomes an opaque round dot of diameter pixel, drawn as a zero-length
	 * round-capped line centered at its cell origin, with a pitch of pixel + separation. Ten
	 * pixels wide with pixel 4 and separation 2 gives pitch 6 and width 10 * 6 + 4 / 2 = 62. Black
	 * pixels are skipped because the TYPE_INT_RGB output starts black.
	 */
	public static BufferedImage getRealisticImageRound(BufferedImage t,int pixel,int separation) throws Exception {		
		int ancho=t.getWidth();
		int alto=t.getHeight();	
		BufferedImage newimage = new BufferedImage(
				(t.getWidth()*(pixel + separation))+(pixel / 2), 
				(t.getHeight()*(pixel + separation))+(pixel / 2),
				BufferedImage.TYPE_INT_RGB);

		Graphics2D g2=(Graphics2D) newimage.getGraphics();
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setStroke(new BasicStroke(pixel, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));	
		g2.setBackground(Color.black);
		g2.clearRect(0, 0, ancho, alto);

		for (int x=0;x<ancho;x++) {
			for ( int y=0;y<alto;y++){
				int rgb=t.getRGB(x, y);
				if(rgb!=Color.black.getRGB()){
					g2.setColor(new Color(rgb));
					int X=x*(pixel + separation);
					int Y=y*(pixel + separation);
					g2.draw(new Line2D.Float(X,Y,X,Y));
				}
			}
		}
		g2.dispose();
		return newimage;
	}

	/**
	 * Each pixel fills a pixel-by-pixel square at its cell's top-left, leaving separation-wide
	 * black gaps and a black margin at the right and bottom. With pixel 3 and separation 1, source
	 * (2, 1) fills 8..10 by 4..6.
	 */
	public static BufferedImage getRealisticImage(BufferedImage t,int pixel,int separation) throws Exception {
		int ancho=t.getWidth();
		int alto=t.getHeight();	
		BufferedImage newimage = new BufferedImage(
				(t.getWidth()*(pixel + separation))+(pixel / 2), 
				(t.getHeight()*(pixel + separation))+(pixel / 2),
				BufferedImage.TYPE_INT_RGB);
		for (int x=0;x<ancho;x++) {
			for ( int y=0;y<alto;y++){
				int X=x*(pixel+separation);
				int Y=y*(pixel+separation);
				int rgb=t.getRGB(x, y);
				for(int X2=0;X2<pixel;X2++){
					for(int Y2=0;Y2<pixel;Y2++){
						newimage.setRGB(X+X2, Y+Y2, rgb);
					}
				}
			}
		}
		return newimage;
	}

	/**
	 * Starting from c means an empty or null list returns the input color. The strict test keeps
	 * the first of equally near entries, and a null entry ends the search with the best found so
	 * far.
	 */
	public static Color getNearestColor(List<Color> currentColors,Color c){
		Color result=c;
		try{
			double D=Double.MAX_VALUE;
			for(Color B:currentColors){
				double D2=getColorDistance(B,c);
				if(D2<D){
					D=D2;
					result=B;
				}
			}
		}catch(Exception E){}
		return result;
	}

	/**
	 * Straight-line RGB distance, ignoring alpha, from 0 for equal colors to about 441.67 between
	 * black and white.
	 */
	public static double getColorDistance(Color C1, Color C2)
	{
		double r = C1.getRed() - C2.getRed();
		double g = C1.getGreen() - C2.getGreen();
		double b = C1.getBlue() - C2.getBlue();
		return Math.sqrt(r*r + g*g + b*b);
	}	

}
