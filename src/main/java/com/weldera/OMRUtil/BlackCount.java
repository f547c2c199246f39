/*
 * Counts dark pixels in rectangles of scanned form images, both to record per-region counts and to
 * test a new image against a threshold. Anchor finds where the first region named "anchor" lands
 * in an image. CheckTelefone and ToTraining shift every other region by the difference between
 * that point and the trained anchor, then count with scan_black_point. ToTraining saves each count
 * through DaoTraining and returns their mean. A pixel is dark when the mean of its red, green and
 * blue bytes is at most 200.
 */
package com.weldera.OMRUtil;

import com.weldera.dao.DaoTraining;
import com.weldera.dto.DtoManage;
import com.weldera.dto.DtoTraining;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class BlackCount 
{
  
    public static void  main(String[] args){
       
       
        PlanarImage img	=JAI.create("fileload", "d:/telefone/2200000000813.TIF");
     
        img.getAsBufferedImage();
      
    
        
    }
   /**
    * Scales the whole source into a newW by newH image of the same type with bilinear
    * interpolation; the aspect ratio is not kept, so 200x100 resized to 50x50 shrinks width by 4
    * but height only by 2.
    */
   public static  BufferedImage resize(BufferedImage img,int newW,int newH){
        int w = img.getWidth();
        int h = img.getHeight();
        BufferedImage dimg;
        dimg = new BufferedImage(newW, newH, img.getType());
        Graphics2D g = dimg.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);
        g.dispose();
        return dimg;
    }
     /**
      * Returns the pixel at which the running dark count inside the first "anchor" region reaches
      * totalCount, scanning from the corner picked by getAnchorType. Types 1 to 4 start at
      * left-top, right-top, right-bottom and left-bottom; columns form the outer loop, rows the
      * inner. With no anchor entry, a type outside 1 to 4, or fewer than 100 dark pixels, the
      * result stays {0, 0}.
      */
     public static  int[] Anchor(BufferedImage buf,List<DtoManage> positions){
         
        int totalCount=100;
         int[] anchor=new int[2];
       
          // Accumulates over the whole region, not per column, so the hit is where the total first
          // reaches 100.
          int black_points=0;
          for(int k=0;k< positions.size();k++){
              if(positions.get(k).getPositionName().equalsIgnoreCase("anchor")){
                         
                 boolean isBreak=false;
                   int x=    positions.get(k).getX();
                    int y=   positions.get(k).getY();
                    int w=     positions.get(k).getWidth();
                    int h=    positions.get(k).getHeight();
                  int ww=x+w;
                  int hh=y+h;
                   int type=    positions.get(k).getAnchorType();
                  Filter filter=new Filter();
                  // The crop keeps its origin at (0,0), so region coordinates stay valid; it only
                  // trims beyond ww+10 and hh+10. Example: x=50, y=40, w=30, h=20 give ww=80,
                  // hh=60 and a 90 by 70 crop.
                  buf=buf.getSubimage(0,0,ww+10, hh+10);
                  // The filtered result replaces buf for the whole scan below.
                  buf=filter.filter(buf,buf); 
          
                      
                   if(type==1){//neu vung chon nam o goc trai phia tren
                         // With the example region, columns 50 to 79 are visited, each over rows
                         // 40 to 59; if the hundredth dark pixel is at column 63, row 52, anchor
                         // becomes {63, 52}.
                         for(int i=x;i< ww;i++ ){
                               for (int j=y;j< hh;j++){
                               int color=buf.getRGB(i,j);
                                    int red = (color >> 16) & 0xff;
                                    int green = (color >> 8) & 0xff;
                                    int blue = (color) & 0xff; 
                                int avega=(red+blue+green)/3; 
                                if(avega<=200){
                                    black_points++;
                                  }
                                if(black_points>=totalCount){
                                  anchor[0]=i;
                                  anchor[1]=j;
                                     isBreak=true;
                                    break;
                                 }
                              }
                              // Carries the inner break out so the column loop stops too.
                              if(isBreak){
                            
                                  break;
                               }      
                         } 
                    
                     
                      
                   }
                  else if(type==2){
                      // Columns run from ww down to x+1, so the rightmost are visited first.
                      for(int i=ww;i > x;i-- ){
                          for (int j=y;j< hh;j++){
                               int color=buf.getRGB(i,j);
                               int red = (color >> 16) & 0xff;
                                int green = (color >> 8) & 0xff;
                               int blue = (color) & 0xff; 
                                int avega=(red+blue+green)/3; 
                                if(avega<=200)
                                  black_points++;
                                if(black_points>=totalCount){
                                  anchor[0]=i;
                                  anchor[1]=j;
                                  isBreak=true;
                                  break;
                                 }
                              }
                           if(isBreak){
                            
                                  break;
                               }     
                         }
                  }
                  else if(type==3){
                       for(int i=ww;i > x;i-- ){
                           // Rows also run from hh down to y+1, so this search starts at the
                           // bottom-right.
                           for (int j=hh;j> y;j--){
                               int color=buf.getRGB(i,j);
                                int red = (color >> 16) & 0xff;
                                int green = (color >> 8) & 0xff;
                               int blue = (color) & 0xff; 
                                int avega=(red+blue+green)/3; 
                                if(avega<=200)
                                  black_points++;
                                if(black_points>=totalCount){
                                  anchor[0]=i;
                                  anchor[1]=j;
                                 isBreak=true;
                                  break;
                                 }
                              }
                          if(isBreak){
                            
                                  break;
                               }     
                         }
                  }
                  else if(type==4){
                         for(int i=x;i< ww;i++ ){
                           for (int j=hh;j> y;j--){
                               int color=buf.getRGB(i,j);
                               int red = (color >> 16) & 0xff;
                                int green = (color >> 8) & 0xff;
                               int blue = (color) & 0xff; 
                              int avega=(red+blue+green)/3; 
                                if(avega<=200)
                                  black_points++;
                                if(black_points>=totalCount){
                                  anchor[0]=i;
                                  anchor[1]=j;
                                  isBreak=true;
                                  break;
                                 }
                              }
                           if(isBreak){
                            
                                  break;
                               }     
                         }
                  }
                  
                   // Only the first entry named anchor is used.
                   break;
              }
          }
         return anchor;
                
      }
          
     /**
      * Returns how many pixels in the w by h rectangle at (x, y) are dark. The end is clipped to
      * the image size and the start to zero, so only the visible part counts: on a 1000-pixel-wide
      * image, x=980 and w=40 scan columns 980 to 999. A region wholly outside yields 0.
      */
     public static  int scan_black_point(int x,int y,int w,int h,BufferedImage buff,int fil){
        
         // With fil equal to 1 the count runs on a filtered crop starting at (x, y); both calls
         // here pass 0.
         if(fil==1){
              buff=buff.getSubimage(x,y,w+10, h+10);
             Filter filter=new Filter();
               buff=filter.filter(buff,buff); 
         }
      
           int black_points=0;
           int ww=0;
           int hh=0;
           if(x+w> buff.getWidth()){
               ww=buff.getWidth();
           }
           else
           ww=x+w;
           
            if(y+h> buff.getHeight()){
               hh=buff.getHeight();
           }
           else
           hh=y+h;
            
          for(int i=Math.max(x,0);i< ww;i++ ){
              for (int j=Math.max(y,0);j< hh;j++){
                  int color=buff.getRGB(i,j);
                   int red = (color >> 16) & 0xff;
                   int green = (color >> 8) & 0xff;
                   int blue = (color) & 0xff; 
       
                  // Integer mean, so 201+200+200 gives 200 and still counts as dark.
                  int avega=(red+green+blue)/3; 
            
                 if(avega<=200)
                  black_points++;
              }
          }
           return black_points;
    }
     
      /**
       * Returns true as soon as one shifted non-anchor region has at least average dark pixels,
       * false if none does. Example: ax=100 and a found anchor x of 112 give sx=12, so a region
       * stored at x=300 is counted at x=312.
       */
      public static boolean CheckTelefone(String filename,List<DtoManage> positions,int average,int ax,int ay){
          
        
        boolean istel=false;
 
           BufferedImage buf	= JAI.create("fileload", filename).getAsBufferedImage();
          
                 int[] axy=Anchor(buf, positions);
                 
                 // When Anchor finds nothing it returns {0, 0}, moving every region by (-ax, -ay).
                 int sx=axy[0]-ax;
                 int sy=axy[1]-ay;
               

                for(int i=0;i< positions.size();i++){
                    
                    if(!positions.get(i).getPositionName().equalsIgnoreCase("anchor")){
                      int x=   positions.get(i).getX()+sx;
                      int y=    positions.get(i).getY()+sy;
                      int w=    positions.get(i).getWidth();
                      int h=    positions.get(i).getHeight();
                      int temp=scan_black_point(x,y,w,h,buf,0);

                      if(temp>=average) { 
                       istel=true;
                        return istel;
                      }
                 }
                }
                 
         return istel;
      }
      
       /**
        * Counts each shifted non-anchor region of one image, saves one DtoTraining row per region,
        * and returns the truncated mean: counts 120, 90 and 75 give 285 / 3 = 95. Rows store the
        * trained (ax, ay) but the shifted x and y actually scanned.
        */
       public static int  ToTraining(int ProjectID,String filename,int isTelefone,int ax,int ay,List<DtoManage> positions) throws Exception{
               int max=0;
               int min=0;
               int total=0;
               int count=0;
                                            
               BufferedImage buf	= JAI.create("fileload", filename).getAsBufferedImage();
             
                 int[] axy=Anchor(buf,positions);
                 
                   int sx=axy[0]-ax;
                   int sy=axy[1]-ay;
                   
                   System.out.println(sx +"==="+sy);
                   int i=0;
               for(i=0;i< positions.size();i++){
                   
                     if(!positions.get(i).getPositionName().equalsIgnoreCase("anchor")){
                           int x=      positions.get(i).getX()+sx;
                           int y=      positions.get(i).getY()+sy;
                           int w=      positions.get(i).getWidth();
                           int h=      positions.get(i).getHeight();
                           System.out.println(x+"--"+y+"--"+w+"--"+h);
                       int temp =scan_black_point(x, y, w, h,buf,0);
                        
                        System.out.println("Tong so diem den :"+temp);
                        if(i==0){
                            max=temp;
                             min=temp;
                        }
                        total+=temp;
                        count++;
                        if(temp>max){
                          max=  temp;
                        }
                         if(temp<min){
                          min=  temp;
                        }
                        DtoTraining dtotraining=new DtoTraining();
                        dtotraining.setProjectID(ProjectID);
                        dtotraining.setFilePath(filename);
                        dtotraining.setAnchorX(ax);
                        dtotraining.setAnchorY(ay);
                        dtotraining.setName(positions.get(i).getPositionName());
                        dtotraining.setX(x);
                        dtotraining.setY(y);
                        dtotraining.setWidth(w);
                        dtotraining.setHeight(h);
                        dtotraining.setXh(positions.get(i).getXh());
                        dtotraining.setYv(positions.get(i).getYv());
                        dtotraining.setBlackPixel(temp);
                        dtotraining.setIstelefon(isTelefone);
                     // A failed insert is printed and rethrown, so later regions of this image are
                     // not processed.
                     try {
                         DaoTraining.createTraining(dtotraining);   
                     } catch (Exception ex) {
                         ex.printStackTrace();
                         throw ex;
                     }
                        
                       
                     } 
             }
            
               
              
          // Returns 0 when the list holds only anchor entries, avoiding division by zero.
          return  count==0 ? 0 : total/count;
      }
      
}
