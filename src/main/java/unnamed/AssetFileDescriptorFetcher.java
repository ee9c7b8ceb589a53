/*
 * Gives AssetPathFetcher its concrete asset type: it reports AssetFileDescriptor as the data
 * class, opens the asset path through AssetManager.openFd, and closes the returned descriptor in
 * its close override.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFileDescriptorFetcher extends AssetPathFetcher<AssetFileDescriptor> {
  public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public @NonNull Class<AssetFileDescriptor> dataClass() {
    return AssetFileDescriptor.class;
  }

  @Override
  protected AssetFileDescriptor loadResource(AssetManager assetManager, String assetPath) throws IOException {
    return assetManager.openFd(assetPath);
  }

  @Override
  protected void close(AssetFileDescriptor data) throws IOException {
    data.close();
  }
}
