package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.elrirel.musicplayer.R;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every interface method casts payload and extra to its own pair of types, so an instance only
 * works for the interface it was built for. Some methods also branch on type.
 */
public final class TaskDispatcher implements KeyPrimitiveFactory, ListenerHost, ObjectConsumer, ActionHandler, DatabaseOperation, CompletionAttacher {
  public final int type;
  public final Object payload;
  public final Object extra;

  public TaskDispatcher(int type, Object payload, Object extra) {
    this.type = type;
    this.payload = payload;
    this.extra = extra;
  }

  public Object parseKey(KeyHandle keyHandle) throws GeneralSecurityException {
    PrimitiveRegistry registry = (PrimitiveRegistry) this.payload;
    PrimitiveKind primitiveKind = (PrimitiveKind) this.extra;
    MathUtils2 keyData = keyHandle.getKeyData();
    // Kinds 0 to 3 map to a fixed class. Any other value falls through to VerifierPrimitive rather
    // than failing.
    Class<?> cls =
        switch (primitiveKind.type) {
          case 0 -> AeadPrimitive.class;
          case 1 -> StreamingPrimitive.class;
          case 2 -> MacPrimitive.class;
          case 3 -> SignerPrimitive.class;
          default -> VerifierPrimitive.class;
        };
    return registry.getPrimitive(keyData, cls);
  }

  @Override
  public void attach(AttachedListener listener) {
    // The same listener goes to both hosts, first then second.
    ListenerHost first = (ListenerHost) this.payload;
    ListenerHost second = (ListenerHost) this.extra;
    first.attach(listener);
    second.attach(listener);
  }

  @Override
  public void accept(Object arg) {
    switch (this.type) {
      case 0:
        EventDispatchContext dispatchContext = (EventDispatchContext) this.payload;
        ((MediaLoadListener) arg)
            .notifyDataSent(
                dispatchContext.source,
                (PeriodId) dispatchContext.periodId,
                (LoadEvent) this.extra);
        break;
      // Every type other than 0 is handled as timed cues.
      default:
        CueTrack track = (CueTrack) this.payload;
        final AtomicLong discontinuityDurationUs = (AtomicLong) this.extra;
        TimedCues timedCues = (TimedCues) arg;
        CueEntry entry =
            new CueEntry(
                timedCues.startTimeUs,
                Event.fromCues(timedCues.cues, timedCues.durationUs));
        // The entry is stored on the track even when it is not output below.
        track.entries.add(entry);
        // Despite its name, this holds the cue end time. The shared AtomicLong tracks the latest
        // end time seen.
        long discontinuityDurationUs2 = timedCues.endTimeUs;
        // The value -9223372036854775807 (Long.MIN_VALUE + 1) is treated as no time. An unset end
        // time leaves the shared value unchanged.
        if (discontinuityDurationUs2 != -9223372036854775807L) {
          // If nothing has been recorded yet, the first end time is stored directly. After that
          // only a later end time replaces it. For example, with 5000000 stored, an end of 3000000
          // keeps 5000000.
          if (discontinuityDurationUs.get() == -9223372036854775807L) {
            discontinuityDurationUs.set(discontinuityDurationUs2);
          } else {
            discontinuityDurationUs.set(
                Math.max(
                    discontinuityDurationUs.get(),
                    discontinuityDurationUs2));
          }
        }
        long startTimeUs = track.startTimeUs;
        // Output only when the track has no start time, or when this cue ends at or after that
        // start.
        if (startTimeUs == -9223372036854775807L || discontinuityDurationUs2 >= startTimeUs) {
          track.output(entry);
        }
        break;
    }
  }

  @Override
  public void handleAction(int i) {
    BackupSettingsPage page = (BackupSettingsPage) this.payload;
    Context context = (Context) this.extra;
    // Only ordinals 20 to 22 do anything. Other values are ignored.
    switch (CollectionUtils2.ordinal(i)) {
      case 20:
        BackupRunner runner = new BackupRunner(page.getHostContext(), false);
        BackupRunner.execute(new TaskRunnable(16, runner));
        return;
      case 21:
        try {
          page.documentLauncher.start(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Documents"), null);
          return;
        } catch (RuntimeException e) {
          Logger2.recordException(e);
          Context hostContext = page.getHostContext();
          if (hostContext != null) {
            Toast.makeText(hostContext, R.string.backup_failed, Toast.LENGTH_SHORT).show();
          }
          break;
        }
      case 22:
        BackupDialog dialog = new BackupDialog(context, R.style.Theme_Dialog);
        dialog.callback = new LanguageLoader(21, page);
        dialog.show();
        return;
      default:
        break;
    }
  }

  @Override
  public String checkSigningCertificates(gw completer) {
    Context context = (Context) this.payload;
    ads_mobile_sdk.za config = (ads_mobile_sdk.za) this.extra;
    // Below API 31 the check is skipped and the completer gets an empty string right away.
    if (Build.VERSION.SDK_INT < 31) {
      completer.a("");
      return "";
    }
    try {
      String packageName = context.getPackageName();
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      // The configured certificate wins; the built-in one is the fallback.
      String[] releaseCandidates = {config.R(), "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a"};
      String releaseCert;
      int i = 0;
      // Picks the first non-empty candidate in order.
      while (true) {
        if (i >= 2) {
          releaseCert = "";
          break;
        }
        releaseCert = releaseCandidates[i];
        if (!TextUtils.isEmpty(releaseCert)) {
          break;
        } else {
          i++;
        }
      }
      ArrayList arrayList = new ArrayList();
      arrayList.add(
          certificateFactory.generateCertificate(
              new ByteArrayInputStream(ByteEncoding.HEX.lowerCase().decode(releaseCert))));
      // Builds whose type is not "user" also accept a second certificate, picked the same way.
      if (!Build.TYPE.equals("user")) {
        String[] debugCandidates = {config.B(), "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b"};
        String debugCert;
        int j = 0;
        while (true) {
          if (j >= 2) {
            debugCert = "";
            break;
          }
          debugCert = debugCandidates[j];
          if (!TextUtils.isEmpty(debugCert)) {
            break;
          } else {
            j++;
          }
        }
        arrayList.add(
            certificateFactory.generateCertificate(
                new ByteArrayInputStream(ByteEncoding.HEX.lowerCase().decode(debugCert))));
      }
      SignatureVerifier.verify(context.getPackageManager(), packageName, arrayList, new CompleterCallback(completer));
      return "";
    } catch (PackageManager.NameNotFoundException | CertificateException | NoClassDefFoundError e) {
      completer.a("");
      return "";
    }
  }

  @Override
  public Object runDatabaseOperation() {
    int i = this.type;
    Object obj = this.extra;
    EventUploader uploader = (EventUploader) this.payload;
    switch (i) {
      // Type 5 deletes the events whose ids are listed. An empty list skips the statement
      // entirely.
      case 5:
        ArrayList arrayList = (ArrayList) obj;
        EventStore eventStore = (EventStore) uploader.eventStore;
        if (arrayList.iterator().hasNext()) {
          StringBuilder sb = new StringBuilder("DELETE FROM events WHERE _id in ");
          sb.append(EventStore.toInClause(arrayList));
          eventStore.getDatabase().compileStatement(sb.toString()).execute();
        }
        return null;
      default:
        // Any other type treats extra as a map from key to an Integer count. Each count is
        // recorded as dropped for an invalid payload.
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
          EventStore metricsStore = (EventStore) uploader.metricsStore;
          // The Integer is widened to long for recordDrop.
          long droppedCount = ((Integer) entry.getValue()).intValue();
          String key = (String) entry.getKey();
          metricsStore.recordDrop(droppedCount, EventDropReason.INVALID_PAYLOD, key);
        }
        return null;
    }
  }

  @Override
  public void onComplete(CompletedTask task) {
    ads_mobile_sdk.bi3 requestTracker = (ads_mobile_sdk.bi3) this.payload;
    PendingRequest pendingRequest = (PendingRequest) this.extra;
    // The removal runs under the monitor of requestTracker.f, so it is serialized with other code
    // that synchronizes on that object.
    synchronized (requestTracker.f) {
      requestTracker.e.remove(pendingRequest);
    }
  }
}
