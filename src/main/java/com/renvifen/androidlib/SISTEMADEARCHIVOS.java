package com.renvifen.androidlib;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SISTEMADEARCHIVOS {
	

	static public class ARCHIVO {
		public File archivo=null;
		
		public ARCHIVO(String rutarelativa, String nombrearchivo) {

			File directorio = CAJA(rutarelativa);
			if (directorio != null) {
			
				archivo = new File(directorio, nombrearchivo);
			} else {
				archivo = null;
			}
		}
		
		public File obtener() {
			return archivo;
		}
		
		public boolean copiara(ARCHIVO archivodestino) {
			return copiararchivos(archivo.getAbsolutePath(), archivodestino.obtener().getAbsolutePath());
		}
		
		public boolean añadira(ARCHIVO archivodestino) {
			return añadirarchivos(archivo.getAbsolutePath(), archivodestino.obtener().getAbsolutePath());
		}
		
	} //class ARCHIVO
	
	
	static public class ultimaFotoDeLaCamara {
		/** obtiene la ultima foto de las DCIM/Camera **/
		static public File obtener() {
			// DCIM_CAMERA creates the directory if it is missing, so obtener can leave an empty
			// DCIM/Camera behind.
			if (DCIM_CAMERA()!=null) {
				File[] images = DCIM_CAMERA().listFiles();
				if (images == null || images.length == 0) {
					return null;
				}
				File latestSavedImage = images[0];
				// Picks the newest file by lastModified. On equal times the one listed first wins,
				// and listFiles gives no order guarantee.
				for (int i = 1; i < images.length; i++) {
					if (images[i].lastModified()>latestSavedImage.lastModified()) {
						latestSavedImage = images[i];
					}
				}
				return latestSavedImage;
			}
			return null;
		} //obtener

		
		/** borra la ultima foto del dispositivo recuperada con obtener() **/
		static public boolean borrar() {
			boolean r=false;
			try {
				 // With no photo, obtener returns null and the resulting exception is caught, so
				 // borrar returns false.
				 r = obtener().delete();
			} catch(Exception e) {
				e.printStackTrace();
			}
			return r;
		}//borrar
		
	}
	
	/** almacenamiento externo si esta montado, si no null **/
	static public File SDCARD() {
	    // Only MEDIA_MOUNTED counts; a read-only mount is treated as no external storage.
	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
	    if(sdCardExist) {	    	
	    	return Environment.getExternalStorageDirectory();
	    } else {
	    	return null;
	    }
	} //sdcard
	
	/** almacenamiento externo o, si no lo hay, el directorio de datos **/
	static public File ALMACEN() {
	    if (SDCARD()!=null) {
	    	return SDCARD();
	    } else {
	    	// Used when no writable external storage is mounted.
	    	return Environment.getDataDirectory();
	    }
	} //almacen
	
	
	/** CAJA: directorio ALMACEN + rutarelativa, se crea si no existe; null si no se pudo crear **/
	static public File CAJA(String rutarelativa) {
		// rutarelativa may start with a separator or not: "/fotos" and "fotos" give the same folder.
		File directorio = new File(ALMACEN(), rutarelativa);
		if (! directorio.exists() || !directorio.isDirectory()) {
			// mkdirs also fails when the path exists as a plain file, and that case yields null.
			boolean rutacreadaok = directorio.mkdirs();
			if (! rutacreadaok) {
				directorio = null;
			}
		}
		return directorio;
	} //CAJA
	
	
	
	static public boolean MKDIRS(File ruta) {
		return ruta.mkdirs();
	} //mkdirs
	

	static public boolean MKDIRS(String ruta) {
		return MKDIRS(new File(ruta));
	}
	
	/** ruta de fotos de la camara OJO es un directorio posiblemente podra ser null sino existe **/
	public static File DCIM_CAMERA() {
		// Same create-or-null rule as CAJA.
		File r = new File(ALMACEN() + "/DCIM/Camera/");
		if (! r.exists() || !r.isDirectory()) {
			boolean rutacreadaok = r.mkdirs();
			if (! rutacreadaok) {
				r = null;
			}
		}
		return r;
	}
				                         

	/** copia rutaarchivoorigen a rutaarchivodestino **/
	static public boolean copiararchivos(String rutaarchivoorigen, String rutaarchivodestino) {

        try 
        {
        	File f1 = new File(rutaarchivoorigen);
        	File f2 = new File(rutaarchivodestino);
                    
            // A missing source throws FileNotFoundException, which is reported as false. Both
            // streams are closed on leaving the block, on errors too.
            try (InputStream in = new FileInputStream(f1);
            
            //For Overwrite the file.
            OutputStream out = new FileOutputStream(f2))
            {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream. Data moves 1024 bytes at a time, writing only the
                // len bytes actually read.
                while ((len = in.read(buf)) > 0)
                {
                        out.write(buf, 0, len);
                }
            }
            // True only once every byte is written and both streams are closed.
            return true;
        }
        catch(FileNotFoundException ex)
        {
            ex.printStackTrace();
            return false;
        }
        catch(IOException e)
        {
        	e.printStackTrace();
            return false;
        }
	} //copiarfichero
	
	public static boolean copiararchivos(File origen, File destino) {
		return copiararchivos(origen.getPath(), destino.getPath());
	}
	
	

	/** añade rutaarchivoorigenaañadir al final de rutaarchivodestinototal **/
	static public boolean añadirarchivos(String rutaarchivoorigenaañadir, String rutaarchivodestinototal) {
        try 
        {
        	File f1 = new File(rutaarchivoorigenaañadir);
        	File f2 = new File(rutaarchivodestinototal);
                
            // The destination below is opened in append mode and created if absent. The source is
            // added after its existing bytes. Both streams are closed on leaving the block.
            try (InputStream in = new FileInputStream(f1);
            
            //For Append the file.
            OutputStream out = new FileOutputStream(f2,true))
            {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                        out.write(buf, 0, len);
                }
            }
            return true;
        }
        catch(FileNotFoundException ex)
        {
            ex.printStackTrace();
            return false;
        }
        catch(IOException e)
        {
        	e.printStackTrace();
            return false;
        }
	} //añadir
} //class
