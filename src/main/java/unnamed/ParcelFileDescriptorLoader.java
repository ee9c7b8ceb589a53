package unnamed;

import androidx.annotation.NonNull;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A Loader class for loading {@link ParcelFileDescriptor}s from local files or resources using
 * {@link ContentResolver#openAssetFileDescriptor(Uri, String)}.
 */
public class ParcelFileDescriptorLoader extends LocalUriFetcher<ParcelFileDescriptor> {

  public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
    // The resolver can return null here. That case is reported as FileNotFoundException, the same
    // type the open call itself throws.
    if (assetFd == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }

    return assetFd.getParcelFileDescriptor();
  }

  @Override
  protected void close(ParcelFileDescriptor data) throws IOException {
    // Closes the descriptor returned by loadResource once the loaded data is released.
    data.close();
  }

  @Override
  @NonNull
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }
}
